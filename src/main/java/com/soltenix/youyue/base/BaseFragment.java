package com.soltenix.youyue.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: the tabs of MainActivity and the pages of FilmGroundActivity.
 */
public class BaseFragment extends Fragment {
}
