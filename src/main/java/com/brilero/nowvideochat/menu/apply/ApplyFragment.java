/*
 * Lists incoming friend requests with a title bar, an empty-state panel and a progress bar.
 * onCreateView binds the views and then runs initViews, which creates ApplyPresenter; the
 * presenter registers itself through setPresenter and starts the load. When data arrives,
 * showApplies builds an ApplyAdapter over the same list the presenter holds and sends row delete
 * and accept taps to the presenter. The progress bar stays visible until the presenter calls
 * notifyDataChanged or hideLoading. Tapping a row opens ShowInfoDialog for that requester's user
 * id.
 */
package com.brilero.nowvideochat.menu.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.data.entity.Apply;
import com.brilero.nowvideochat.room.dialog.ShowInfoDialog;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.view.TitleLayout;

import java.util.ArrayList;

/**
 * Screen listing incoming friend requests; the presenter loads data and calls back through View.
 */
public class ApplyFragment extends BaseFragment implements ApplyContract.View {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.lv_apply)
    ListView lvApply;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_empty)
    View emptyView;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The same list object the presenter loaded. The item click reads it by position, and it is
     * set in showApplies together with the adapter.
     */
    private ArrayList<Apply> applies;
    private ApplyContract.Presenter presenter;
    private ApplyAdapter adapter;

    public static ApplyFragment newInstance() {
        // Logs a navigation event each time the factory creates a fragment.
        BehaviorLogger.logEvent("好友列表","新的好友请求");
        return new ApplyFragment();
    }

    private void initViews() {
        // The menu button finishes the whole hosting activity, while the return button logs the
        // tap and calls goBack.
        title.setTitle("好友请求")
                .setPreTitle("返回")
                .setMenuListener(new TitleLayout.MenuClickListener() {
                    @Override
                    public void onMenuClick() {
                        getBaseActivity().finish();
                    }
                }).setReturnListener(new TitleLayout.ReturnClickListener() {
            @Override
            public void onReturnClick() {
                BehaviorLogger.logEvent("好友请求","返回");
                goBack();
            }
        });
        // The presenter's constructor calls setPresenter on this fragment, so presenter is set
        // before perform sends the request; the result arrives later on the main thread.
        new ApplyPresenter(this).perform();
        lvApply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowInfoDialog dialog = new ShowInfoDialog(getBaseActivity(), null, applies.get(position).getUser_id());
                showDialog(dialog);
            }
        });
    }

    @Override
    public void setPresenter(ApplyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showApplies(ArrayList<Apply> applies) {
        try {
            this.applies = applies;
            // A new adapter is built on every call and replaces any earlier one on the list.
            adapter = new ApplyAdapter(getContext(), applies);
            adapter.setOnActionListener(new ApplyAdapter.OnApplyActionListener() {
                @Override
                public void onDeleteClick(int position) {
                    // The progress bar stays up until the presenter answers through
                    // notifyDataChanged or hideLoading.
                    pb.setVisibility(View.VISIBLE);
                    presenter.deleteApply(position);
                }

                @Override
                public void onAcceptClick(int position) {
                    pb.setVisibility(View.VISIBLE);
                    presenter.acceptApply(position);
                }
            });
            lvApply.setAdapter(adapter);
            hideLoading();
            // A null or empty list shows the empty panel with its message; otherwise the panel is
            // hidden.
            if (applies == null || applies.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                tvEmpty.setText("没有好友请求");
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyDataChanged() {
        // Redraws the rows from the shared list, whose entries the presenter has already changed
        // in place.
        adapter.notifyDataSetChanged();
        hideLoading();
    }

    @Override
    public void hideLoading() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        // Binding must come before initViews, which reads title and lvApply.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding would throw.
        unbinder.unbind();
    }
}
