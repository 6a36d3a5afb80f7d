package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentAgencyScheduleDetailBinding implements q5.a_2 {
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
