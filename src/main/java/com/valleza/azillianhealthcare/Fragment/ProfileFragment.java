package com.valleza.azillianhealthcare.Fragment;

import android.support.v4.app.Fragment;

/**
 * A page of ProductDetailActivity's uncalled setupViewPager; nothing shows it.
 */
public class ProfileFragment extends Fragment {
}
