/*
 * View operations that a host provides to show, hide and expose the loading view, to dismiss, and
 * to add content views.
 */
package app.overlay;

import android.view.View;

public interface ViewCallbacks {
    void showLoadingView();

    LoadingView getPollfishLoadingView();

    void hideLoadingView();

    void dismiss();

    void addContentView(View view);
}
