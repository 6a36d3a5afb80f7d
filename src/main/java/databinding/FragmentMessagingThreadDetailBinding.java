/*
 * Groups the views of a messaging thread screen under a ConstraintLayout root: an ad info header,
 * a blocked notice, a nested loading binding, the message list and its coordinator container, a
 * send box and a toolbar stub. There is no bind or inflate here, so an instance is only as
 * complete as the arguments its constructor receives.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.LoadingViewBinding;
import it.mivenia.android.ad.presentation.view.AdInfoView;
import it.mivenia.android.messaging.thread.presentation.SendMessageView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMessagingThreadDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AdInfoView adInfoView;
    public final TextView blockedView;
    public final LoadingViewBinding loadingView;
    public final RecyclerView messagesView;
    public final CoordinatorLayout messagesViewContainer;
    public final SendMessageView sendMessageView;
    /**
     * A ViewStub, not the toolbar itself; once inflated the stub is replaced in the hierarchy, so
     * the inflated view must be taken from ViewStub.inflate's return rather than from this field.
     */
    public final ViewStub toolbar;

    public FragmentMessagingThreadDetailBinding(ConstraintLayout rootView, AdInfoView adInfoView, TextView blockedView, LoadingViewBinding loadingView, RecyclerView messagesView, CoordinatorLayout messagesViewContainer, SendMessageView sendMessageView, ViewStub toolbar) {
        this.rootView = rootView;
        this.adInfoView = adInfoView;
        this.blockedView = blockedView;
        this.loadingView = loadingView;
        this.messagesView = messagesView;
        this.messagesViewContainer = messagesViewContainer;
        this.sendMessageView = sendMessageView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
