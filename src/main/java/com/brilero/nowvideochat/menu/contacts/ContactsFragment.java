/*
 * Shows the phone-contacts screen with three lists: registered users who can be added, existing
 * friends, and contacts with shared friends. onCreateView binds the views and sets up the title,
 * which also creates a ContactsPresenter. The presenter's constructor attaches itself through
 * setPresenter, and perform() then loads the lists, which come back through the three show
 * methods. Add and invite taps show the progress bar and forward the row position to the
 * presenter, which later calls notifyDataChanged or hideProgress. An empty-state panel appears
 * only when all three lists are empty.
 */
package com.brilero.nowvideochat.menu.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.entity.ContactsCommon;
import com.brilero.nowvideochat.data.entity.ContactsFriend;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.view.NoScrollListView;
import com.brilero.nowvideochat.view.TitleLayout;

import java.util.ArrayList;

public class ContactsFragment extends BaseFragment implements ContactsContract.View {

    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.lv_regestered)
    NoScrollListView lvRegestered;
    @BindView(R.id.lv_friends)
    NoScrollListView lvFriends;
    @BindView(R.id.lv_common_friends)
    NoScrollListView lvCommonFriends;
    @BindView(R.id.tv_regestered)
    TextView tvRegestered;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.rl_empty)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    Unbinder unbinder;

    private ContactsContract.Presenter presenter;

    private ContactsUserAdapter userAdapter;
    private ContactsFriendAdapter friendAdapter;
    private ContactsCommonAdapter commonAdapter;

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        return fragment;
    }

    private void initTitle() {
        title.setTitle("手机联系人").setPreTitle("返回")
                .setMenuListener(new TitleLayout.MenuClickListener() {
                    @Override
                    public void onMenuClick() {
                        getBaseActivity().finish();
                    }
                })
                .setReturnListener(new TitleLayout.ReturnClickListener() {
                    @Override
                    public void onReturnClick() {
                        BehaviorLogger.logEvent("手机联系人", "返回");
                        goBack();
                    }
                });

        // The presenter constructor calls setPresenter on this fragment, so presenter is set
        // before perform() starts loading and before any row can be tapped.
        new ContactsPresenter(this).perform();
    }

    private void updateEmptyState() {
        // Returns until all three show methods have run. The presenter calls them in the order
        // users, friends, common, so on first load only the last call gets past this check and
        // hides the progress bar.
        if (commonAdapter == null || friendAdapter == null || userAdapter == null)
            return;

        if (commonAdapter.getCount() == 0 && friendAdapter.getCount() == 0 && userAdapter.getCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
            // Picks the empty message by whether the current user has uploaded contacts.
            if (UserSession.getCurrentUser().getUpload_contacts())
                tvEmpty.setText("还没有联系人加入现在视频");
            else
                tvEmpty.setText("尚未读取通讯录");
        }
        else
            emptyView.setVisibility(View.GONE);

        hideProgress();
    }

    public void attachPresenter(ContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFriends(ArrayList<ContactsFriend> items) {
        // Any exception here is swallowed, so the screen keeps its earlier state. This includes a
        // response that arrives after onDestroyView has nulled the views.
        try {
            friendAdapter = new ContactsFriendAdapter(getContext(), items);
            lvFriends.setAdapter(friendAdapter);

            // The section header is only ever made visible here, for a non-empty list.
            if (items != null && items.size() != 0)
                tvFriends.setVisibility(View.VISIBLE);

            updateEmptyState();
        }catch (Exception ignore){}
    }

    @Override
    public void showUserRegistered(ArrayList<ContactsFriend> items) {
        try {
            userAdapter = new ContactsUserAdapter(getContext(), items);
            userAdapter.setOnAddListener(new ContactsUserAdapter.OnAddListener() {
                @Override
                public void onAdd(int position) {
                    // The progress bar stays up until the presenter reports back through
                    // notifyDataChanged or hideProgress.
                    pb.setVisibility(View.VISIBLE);

                    presenter.addFriend(position);
                }
            });

            lvRegestered.setAdapter(userAdapter);

            if (items != null && items.size() != 0)
                tvRegestered.setVisibility(View.VISIBLE);

            updateEmptyState();
        }catch (Exception ignore){}
    }

    @Override
    public void showCommonFriends(ArrayList<ContactsCommon> items) {
        try {
            commonAdapter = new ContactsCommonAdapter(getContext(), items);
            commonAdapter.setOnInviteListener(new ContactsCommonAdapter.OnInviteListener() {
                @Override
                public void onInvite(int position) {
                    pb.setVisibility(View.VISIBLE);
                    presenter.inviteCommon(position);
                }
            });

            lvCommonFriends.setAdapter(commonAdapter);

            if (items != null && items.size() != 0)
                tvCommon.setVisibility(View.VISIBLE);

            updateEmptyState();
        }catch (Exception ignore){}
    }

    @Override
    public void notifyDataChanged() {
        // The adapters hold the presenter's own list objects, so after the presenter flips an
        // item's added flag, redrawing the rows is enough to show the new state.
        if (commonAdapter != null)
            commonAdapter.notifyDataSetChanged();
        if (friendAdapter != null)
            friendAdapter.notifyDataSetChanged();
        if (userAdapter != null)
            userAdapter.notifyDataSetChanged();

        hideProgress();
    }

    @Override
    public void hideProgress() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields. initTitle must follow
        // binding because it uses title.
        unbinder = ButterKnife.bind(this, view);

        initTitle();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields stay null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(ContactsContract.Presenter presenter) {
        attachPresenter(presenter);
    }
}
