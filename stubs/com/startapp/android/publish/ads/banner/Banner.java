/*
 * Stand-in for an ad SDK's banner view (com.startapp): it takes the banner's place and shows no
 * ad.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
