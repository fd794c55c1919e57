/*
 * Gives each bindable property name a fixed int id, from 0 for _all up to 26 for viewPagerSize, so
 * binding code can refer to properties by number. DataBinderMapperImpl.convertBrIdToString turns
 * these same numbers back into their names.
 */
package com.gallevo.copilot;

public class BR {
    /**
     * Id 0 appears as "_all" in the reverse lookup. Every value here must match its key in
     * InnerBrLookup, because that table is keyed by these exact numbers.
     */
    public static final int _all = 0;

    public static final int appUtils = 1;

    public static final int bluetoothDevice = 2;

    public static final int cardBackgroundColor = 3;

    public static final int drivingEvent = 4;

    public static final int fromSettingPage = 5;

    public static final int groupText = 6;

    public static final int leaderBoardDataModel = 7;

    public static final int leaderBoardFragment = 8;

    public static final int leaderBoardStats = 9;

    public static final int mStrokeColor = 10;

    public static final int makeModel = 11;

    public static final int milesDrivenSelected = 12;

    public static final int ranking = 13;

    public static final int safetyScoreSelected = 14;

    public static final int sdkError = 15;

    public static final int showPermissionIconTintable = 16;

    public static final int trip = 17;

    public static final int tripsSelected = 18;

    public static final int unit = 19;

    public static final int userId = 20;

    public static final int userRank = 21;

    public static final int vehicleData = 22;

    public static final int vehicleViewModel = 23;

    public static final int viewModel = 24;

    public static final int viewPagerCurrentPosition = 25;

    /**
     * This is the highest id, so the reverse table is sized 27 to hold ids 0 through 26.
     */
    public static final int viewPagerSize = 26;
}
