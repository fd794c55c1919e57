// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served here): the series labels,
// drawn top-left when enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {}
