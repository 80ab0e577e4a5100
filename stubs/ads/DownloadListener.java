// Stand-in for the ad library's share listener (an ad service, not served here).
package ads;

public interface DownloadListener {

    void onShareClicked();
}
