/*
 * Hosts the search-and-add-friend screen. The user types a query and taps the search area; the
 * presenter fetches matches, which come back through showSearchResult into a new AddFriendAdapter.
 * Tapping a row's add button passes its position to the presenter, which updates that user and
 * calls refreshList. Tapping the row itself opens a ShowInfoDialog for that user. Views are bound
 * in onCreateView before initViews creates the presenter, which registers itself through
 * setPresenter, and the bindings are released in onDestroyView.
 */
package com.brilero.nowvideochat.menu.addfriend;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.entity.SearchUser;
import com.brilero.nowvideochat.room.dialog.ShowInfoDialog;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.view.TitleLayout;

import java.util.ArrayList;

public class AddFriendFragment extends BaseFragment implements AddFriendContract.AddFriendView {


    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.lv_friend)
    ListView lvFriend;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.root)
    RelativeLayout rlRoot;
    private AddFriendContract.AddFriendPresenter presenter;
    private AddFriendAdapter adapter;
    private ArrayList<SearchUser> searchUsers;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings and click listeners.
     */
    Unbinder unbinder;

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }

    private void initViews() {
        // The presenter's constructor calls setPresenter on this fragment, so presenter is set
        // after this line even though the new object is not stored here.
        new AddFriendPresenterImpl(this).perform();
        // The title's menu action finishes the whole activity, while the return button logs an
        // event and calls goBack.
        title.setTitle("搜索现在号/手机").setPreTitle("返回").setMenuListener(new TitleLayout.MenuClickListener() {
            @Override
            public void onMenuClick() {
                getBaseActivity().finish();
            }
        }).setReturnListener(new TitleLayout.ReturnClickListener() {
            @Override
            public void onReturnClick() {
                BehaviorLogger.logEvent("搜索现在号", "返回");
                goBack();
            }
        });

        // Each text change only logs an event; searching waits for a tap on the search area.
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                BehaviorLogger.logEvent("搜索现在号", "输入");
            }
        });
    }

    public void attachPresenter(AddFriendContract.AddFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSearchResult(final ArrayList<SearchUser> users) {
        try {
            // The list is kept so the row click handler can look up the tapped user's id by
            // position.
            this.searchUsers = users;
            adapter = new AddFriendAdapter(getContext(), users);
            adapter.setListener(new AddFriendAdapter.OnAddClickListener() {
                @Override
                public void onAddClick(int position) {
                    presenter.addFriend(position);
                }
            });
            lvFriend.setAdapter(adapter);
            lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShowInfoDialog dialog = new ShowInfoDialog(getBaseActivity(), null, searchUsers.get(position).getId());
                    showDialog(dialog);
                }
            });
            pb.setVisibility(View.GONE);
            // A null or empty result shows the empty-state layout; the progress bar is hidden in
            // both cases.
            if (users == null || users.size() == 0) {
                rlEmpty.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshList() {
        // Needs showSearchResult to have run first, because adapter is created only there; the
        // rows reread the shared list and pick up changed flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and detaches the click listeners set by the binding.
        unbinder.unbind();
    }

    /**
     * Both ids are routed here, but only the search area has a case, so a tap on the root layout
     * does nothing in the switch.
     */
    @OnClick({R.id.fl_search, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                BehaviorLogger.logEvent("搜索现在号", "搜索");
                // Input that is empty or only whitespace is rejected with a toast before the
                // progress bar appears, so no request is sent; otherwise the untrimmed text is
                // what gets searched.
                if (StringUtil.isEmpty(etContent.getText().toString()) || etContent.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入搜索内容");
                    return;
                }
                // The progress bar stays visible until the presenter's callback runs
                // showSearchResult or hideProgress.
                pb.setVisibility(View.VISIBLE);
                presenter.search(etContent.getText().toString());
                break;
        }
    }

    @Override
    public void setPresenter(AddFriendContract.AddFriendPresenter presenter) {
        this.attachPresenter(presenter);
    }
}
