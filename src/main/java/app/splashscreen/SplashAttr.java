package app.splashscreen;

import com.jaltetec.didgah.ess.R;

/** R.attr of the splash screen theme under the name TaggedHolder's splash branch reads. */
public final class SplashAttr {
    public static final int postSplashScreenTheme = R.attr.postSplashScreenTheme;
    public static final int windowSplashScreenBackground = R.attr.windowSplashScreenBackground;
    public static final int windowSplashScreenAnimatedIcon = R.attr.windowSplashScreenAnimatedIcon;
    public static final int splashScreenIconSize = R.attr.splashScreenIconSize;
}
