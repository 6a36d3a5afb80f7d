/*
 * Wraps an agency schedule screen's LinearLayout root, its RecyclerView list and its toolbar. All
 * three come in through the constructor, since there is no bind or inflate, and getRoot returns
 * the stored root.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class FragmentAgencyScheduleDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView agencyScheduleDetailList;
    public final MaterialToolbar toolbar;

    public FragmentAgencyScheduleDetailBinding(LinearLayout rootView, RecyclerView agencyScheduleDetailList, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.agencyScheduleDetailList = agencyScheduleDetailList;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
