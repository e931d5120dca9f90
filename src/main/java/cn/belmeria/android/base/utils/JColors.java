/*
 * Caches color values from app resources in public static ints, so other code can read them
 * without a Context. The fields hold 0 until init runs, and init resolves all of them at once from
 * the given context's resources.
 */
package cn.belmeria.android.base.utils;

import android.content.Context;

import cn.belmeria.android.R;

/**
 * A field read before init yields 0, which as an ARGB color is fully transparent.
 */
public class JColors {
    public static int colorPrimary;
    public static int colorPrimaryLight;
    public static int red;
    public static int redWrong;
    public static int pink;
    public static int green;
    public static int greenRight;
    public static int greenDark;
    public static int greenLight;
    public static int greenLight2;
    public static int gray;
    public static int grayD9;
    public static int grayBE;
    public static int gray50;
    public static int grayDark;
    public static int blue;
    public static int blueLight;
    public static int blueLight2;
    public static int blueDark;
    public static int white;
    public static int black;
    public static int yellow;

    /**
     * Must run before any field is read. Values are resolved when init is called, so a later
     * configuration change, such as switching night mode, is not picked up until init runs again.
     * Resources.getColor with a single argument resolves each color without a theme.
     */
    public static void init(Context context) {
        colorPrimary = context.getResources().getColor(R.color.colorPrimary);
        colorPrimaryLight = context.getResources().getColor(R.color.colorPrimaryLight);
        red = context.getResources().getColor(R.color.mRed);
        redWrong = context.getResources().getColor(R.color.mRedWrong);
        green = context.getResources().getColor(R.color.mGreen);
        greenRight = context.getResources().getColor(R.color.mGreenRight);
        greenDark = context.getResources().getColor(R.color.mGreenDark);
        greenLight = context.getResources().getColor(R.color.mGreenLight);
        greenLight2 = context.getResources().getColor(R.color.mGreenLight2);
        gray = context.getResources().getColor(R.color.mGray);
        grayD9 = context.getResources().getColor(R.color.mGrayD9);
        grayBE = context.getResources().getColor(R.color.mGrayBE);
        gray50 = context.getResources().getColor(R.color.mGray50);
        grayDark = context.getResources().getColor(R.color.mGrayDark);
        blue = context.getResources().getColor(R.color.mBlue);
        blueLight = context.getResources().getColor(R.color.mBlueLight);
        blueLight2 = context.getResources().getColor(R.color.mBlueLight2);
        blueDark = context.getResources().getColor(R.color.mBlueDark);
        white = context.getResources().getColor(R.color.mWhite);
        black = context.getResources().getColor(R.color.mBlack);
        yellow = context.getResources().getColor(R.color.mYellow);
        pink = context.getResources().getColor(R.color.mPink);
    }
}
