// Stand-in for the ad library's "more apps" settings (an ad service, not served here): only the
// theme colours the app sets.
package moreapps;

public class MoreAppsConfig {

    public static class ThemeColors {
        public int headerColor;
        public int textColor;
        public int backgroundColor;
        public int iconColor;
    }
}
