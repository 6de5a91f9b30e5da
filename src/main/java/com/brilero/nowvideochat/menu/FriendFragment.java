/*
 * Shows a two-page friend panel. Page 0 offers ways to add friends and shows the user's QR code
 * and number. Page 1 is a friend list whose header shows pending requests and a tips entry.
 * onCreateView binds the views, builds the pages once into `pages`, attaches them to the ViewPager
 * with a MagicIndicator tab strip and registers on EventBus; onDestroyView undoes the registration
 * and binding. The list loads lazily: selecting page 1 while no adapter exists calls
 * presenter.perform(), and the presenter answers through showFriends, notifyDataChanged and
 * hideProgress.
 */
package com.brilero.nowvideochat.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.base.ViewPagerAdapter;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.data.event.ReadApplyMsgEvent;
import com.brilero.nowvideochat.menu.addfriend.AddFriendFragment;
import com.brilero.nowvideochat.menu.apply.ApplyFragment;
import com.brilero.nowvideochat.menu.contacts.ContactsFragment;
import com.brilero.nowvideochat.menu.myfriend.FriendContract;
import com.brilero.nowvideochat.menu.myfriend.FriendPresenterImpl;
import com.brilero.nowvideochat.menu.myfriend.FriendTipsDialog;
import com.brilero.nowvideochat.menu.myfriend.MyFriendAdapter;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.room.dialog.ShowShareDialog;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.QrCodeUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment implements View.OnClickListener, FriendContract.FriendView {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * index 0
     */
    private RelativeLayout searchLayout;
    private RelativeLayout contactsLayout;
    private RelativeLayout wxLayout;
    private RelativeLayout scannerLayout;
    private ImageView codeImage;
    private TextView numberText;
    /**
     * index 1
     */
    private FrameLayout requestNumLayout;
    private TextView requestNumText;
    private RelativeLayout friendRequestLayout;
    private RelativeLayout tipsLayout;
    private ListView friendList;
    private ProgressBar progressBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.magic_indicator4)
    MagicIndicator magicIndicator;
    /**
     * Set in onCreateView and released in onDestroyView; it clears the four ButterKnife fields.
     */
    Unbinder unbinder;

    /**
     * Holds the two page views. As a fragment field it outlives onDestroyView, so a recreated view
     * reuses the same page views and their listeners.
     */
    private ArrayList<View> pages = new ArrayList<>(2);
    private int normalColor;
    private int selectedColor;
    private int indicatorColor;

    /**
     * Assigned only through setPresenter/bindPresenter. Page selection and row actions dereference
     * it, so it must be set before they run.
     */
    private FriendContract.FriendPresenter presenter;
    /**
     * Null until the first showFriends, and it doubles as the "list already loaded" flag checked
     * in onPageSelected.
     */
    private MyFriendAdapter adapter;

    /**
     * The count is stored under "num" in the arguments, so it survives fragment recreation.
     * initViews reads it back to show or hide the request badge.
     */
    public static FriendFragment newInstance(int requestFriendNum) {
        FriendFragment fragment = new FriendFragment();

        Bundle args = new Bundle();
        args.putInt("num", requestFriendNum);
        fragment.setArguments(args);

        return fragment;
    }

    private void initViews() {
        // Pages are built once per fragment instance. On later view creations this block is
        // skipped and only the pager wiring below runs again.
        if (pages.size() == 0) {
            /*************************** index 0 ********************/
            View friendMenu = LayoutInflater.from(getContext()).inflate(R.layout.view_friend_menu, null);
            searchLayout = (RelativeLayout) friendMenu.findViewById(R.id.rl_search);
            contactsLayout = (RelativeLayout) friendMenu.findViewById(R.id.rl_contacts);
            wxLayout = (RelativeLayout) friendMenu.findViewById(R.id.rl_wx);
            scannerLayout = (RelativeLayout) friendMenu.findViewById(R.id.rl_scanner);
            codeImage = (ImageView) friendMenu.findViewById(R.id.iv_code);
            numberText = (TextView) friendMenu.findViewById(R.id.tv_number);

            searchLayout.setOnClickListener(this);
            contactsLayout.setOnClickListener(this);
            wxLayout.setOnClickListener(this);
            scannerLayout.setOnClickListener(this);

            // Must follow the lookup of codeImage above, since initQrCode draws into it.
            initQrCode();
            try {
                // If there is no current user or getNumber throws, the label keeps its text from
                // the layout.
                numberText.setText("现在号: " + UserSession.getCurrentUser().getNumber());
            } catch (Exception e) {
            }


            /*************************** index 1 ********************/

            View myFriend = LayoutInflater.from(getContext()).inflate(R.layout.view_my_friend, null);
            progressBar = (ProgressBar) myFriend.findViewById(R.id.pb);
            friendList = (ListView) myFriend.findViewById(R.id.lv_friend);

            View friendHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_lv_friend, null);
            friendRequestLayout = (RelativeLayout) friendHeader.findViewById(R.id.rl_friend_request);
            tipsLayout = (RelativeLayout) friendHeader.findViewById(R.id.rl_tips);
            requestNumText = (TextView) friendHeader.findViewById(R.id.tv_request_num);
            requestNumLayout = (FrameLayout) friendHeader.findViewById(R.id.fl_request_num);

            friendRequestLayout.setOnClickListener(this);
            tipsLayout.setOnClickListener(this);


            // Added before showFriends sets an adapter. As a header it takes list position 0, so
            // adapter rows start at position 1.
            friendList.addHeaderView(friendHeader);

            friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });

            Bundle args = getArguments();
            if (args != null) {
                // getInt defaults to 0 for a missing key. For example, num 3 shows the badge with
                // "3", and 0 hides it.
                int num = args.getInt("num");
                if (num == 0) {
                    requestNumLayout.setVisibility(View.GONE);
                } else {
                    requestNumLayout.setVisibility(View.VISIBLE);
                    requestNumText.setText(num + "");
                }
            }

            pages.add(friendMenu);
            pages.add(myFriend);
        }// if size 0

        // A new adapter and indicator are created each time, because vpContent and magicIndicator
        // belong to the newly inflated view even when the pages are reused.
        vpContent.setAdapter(new ViewPagerAdapter(pages));
        initIndicator();

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loading starts on any page other than 0, and only while adapter is null. Once
                // showFriends has run, returning to page 1 does not reload.
                if (position != 0) {
                    if (adapter == null) {
                        presenter.perform();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The constructed object is not kept here; the presenter field is filled only when
        // setPresenter is called.
        new FriendPresenterImpl(this);
    }

    /**
     * The colors are read into fields before the navigator adapter is set, because title views
     * read them when they are created.
     */
    private void initIndicator() {
        indicatorColor = getResources().getColor(R.color.sFADB1D);
        selectedColor = getResources().getColor(R.color.s2c242e);
        normalColor = getResources().getColor(R.color.gary);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Follows the page list, so the strip shows two tabs once initViews has filled it.
                return pages.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(indicatorColor);

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title is a color-fading text view wrapped in a badge container. Position 0
                // gets the first title and every other position gets the second.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);

                if (position == 0) {
                    simplePagerTitleView.setText("添加好友");
                } else {
                    simplePagerTitleView.setText("好友列表");
                }

                // 点击事件
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind below handles the
                        // other direction, keeping the indicator in step with swipes.
                        vpContent.setCurrentItem(position);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE puts dividers only between titles, not before the first or after the
        // last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // transparent divider that only adds spacing between the tab titles
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // 11 dp of spacing converted to pixels, for example about 22 px at density 2.0.
                return UIUtil.dip2px(getContext(), 11.0);
            }
        });
        ViewPagerHelper.bind(magicIndicator, vpContent);
    }

    /**
     * Encodes the base URL plus "pages/friend?number=" and the user's number as a 140 dp square.
     * Any failure, such as no current user or an encoding error, is logged under "QRCODE" and
     * leaves the image unset.
     */
    private void initQrCode() {
        try {
            String content = AppConfig.getBaseUrl() + "pages/friend?number=" + UserSession.getCurrentUser().getNumber();
            int w = DensityUtil.dpToPx(getContext(), 140);
            codeImage.setImageBitmap(QrCodeUtil.encodeQrBitmap(content, w, w));
        } catch (Exception e) {
            LogUtil.logError(e, "QRCODE");
        }
    }


    public void bindPresenter(FriendContract.FriendPresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Builds a new adapter per result; each row action shows the spinner until notifyDataChanged
     * or hideProgress hides it.
     */
    @Override
    public void showFriends(ArrayList<Friend> friends) {
        try {
            // A fresh adapter replaces any earlier one for each result list, and its row callbacks
            // forward the row position to the presenter.
            adapter = new MyFriendAdapter(getContext(), friends);
            adapter.setListener(new MyFriendAdapter.ItemActionListener() {
                @Override
                public void onMenuClick(int position) {
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.deleteFriend(position);
                }

                @Override
                public void onBellClick(int position) {
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.toggleNoticeFromHim(position);
                }

                @Override
                public void onMegaphoneClick(int position) {
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.toggleNoticeToHim(position);
                }
            });
            friendList.setAdapter(adapter);
            hideProgress();
        } catch (Exception e) {

        }
    }

    @Override
    public void notifyDataChanged() {
        // Requires showFriends to have created the adapter first; the adapter reference is used
        // without a null check.
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the list header and the page-0 rows by view id. The four
        // add-friend entries log a behavior event before acting.
        switch (v.getId()) {
            case R.id.rl_friend_request: {
                addFragment(ApplyFragment.newInstance());
                break;
            }
            case R.id.rl_tips: {
                showDialog(new FriendTipsDialog(getContext()));
                break;
            }
            case R.id.rl_search: {
                BehaviorLogger.logEvent("添加好友", "搜索现在号");
                addFragment(AddFriendFragment.newInstance());
                break;
            }
            case R.id.rl_contacts: {
                BehaviorLogger.logEvent("添加好友", "手机联系人");
                addFragment(ContactsFragment.newInstance());
                break;
            }
            case R.id.rl_wx: {
                BehaviorLogger.logEvent("添加好友", "微信好友");
                showDialog(new ShowShareDialog(getContext()));
                break;
            }
            case R.id.rl_scanner: {
                BehaviorLogger.logEvent("添加好友", "扫一扫");
                // The call's camera preview and video are stopped first. ScannerFragment is added
                // 200 ms later through a Handler on the thread that handled the click.
                CallManager.stopPreview();
                CallManager.disableVideo();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addFragment(ScannerFragment.newInstance());
                    }
                }, 200);

                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // Binding must come before initViews, which uses vpContent and magicIndicator.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Registered after initViews so that requestNumLayout exists by the time an event arrives.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView, so events are not delivered to a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Delivered on the main thread because it changes a view; it hides the pending-request badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadAppleMsgEvent(ReadApplyMsgEvent event) {
        requestNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(FriendContract.FriendPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Both the close icon and the title bar are bound, but only iv_close acts, by finishing the
     * host activity.
     */
    @OnClick({R.id.iv_close, R.id.rl_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                getBaseActivity().finish();
                break;
        }
    }
}
