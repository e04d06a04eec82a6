/*
 * Holds two shared string constants that other classes read statically.
 */
package com.drasato.planapp.constants;

public class Constants {

    public static final String APPID = "YOUR_APP_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";

}
