package com.gallevo.onboarding;

/**
 * The binding variables of this module's layouts. Each id equals the one the app's BR gives the
 * same name, since both modules' bindings run under one DataBindingUtil.
 */
public class BR {
    public static final int _all = 0;

    public static final int fromSettingPage = 5;

    public static final int showPermissionIconTintable = 16;

    public static final int viewModel = 24;

    public static final int viewPagerCurrentPosition = 25;

    public static final int viewPagerSize = 26;
}
