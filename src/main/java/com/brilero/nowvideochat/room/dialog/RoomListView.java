/*
 * Shows a panel that slides, shrinks and fades in and out, and holds a two-page ViewPager: page 0
 * lists friend rooms and four contact lists, and page 1 lists square channels. The panel builds
 * itself on its first onAttachedToWindow, starts a RoomListPresenter, and asks the presenter for
 * the current page's data. The presenter answers through showRoomList or showSquareChannels; the
 * first answer creates each adapter and its listeners, and later answers swap new data into the
 * same adapters. currentOffset holds the panel's state: 0 means fully shown and the content height
 * means fully hidden. The animator from show/hide and setScrollDistance from gestures both feed
 * that offset into applyOffset, which sets visibility, scroll, scale, alpha and height, and
 * reports a 0..1 scale to the OnRoomListShowListener. While the panel is attached it is registered
 * with EventBus, and an UpdateRoomListEvent reloads a list only while the panel is showing.
 */
package com.brilero.nowvideochat.room.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ViewPagerAdapter;
import com.brilero.nowvideochat.data.event.UpdateRoomListEvent;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.data.message.SquareListMessage;
import com.brilero.nowvideochat.room.RoomListContract;
import com.brilero.nowvideochat.room.RoomListPresenter;
import com.brilero.nowvideochat.room.adapter.RoomCommonAdapter;
import com.brilero.nowvideochat.room.adapter.RoomFriendAdapter;
import com.brilero.nowvideochat.room.adapter.RoomInContactsAdapter;
import com.brilero.nowvideochat.room.adapter.RoomMeInContactsAdapter;
import com.brilero.nowvideochat.room.adapter.RoomNotOnlineAdapter;
import com.brilero.nowvideochat.room.adapter.SquareListAdapter;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.view.NoScrollListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListView extends LinearLayout implements RoomListContract.View {

    //好友
    private NoScrollListView friendList;
    private RoomFriendAdapter friendAdapter;
    //未上线
    private NoScrollListView notOnlineList;
    private RoomNotOnlineAdapter notOnlineAdapter;
    //通讯录中的用户
    private NoScrollListView inContactsList;
    private RoomInContactsAdapter inContactsAdapter;
    //共同好友
    private NoScrollListView commonList;
    private RoomCommonAdapter commonAdapter;
    //我也在他的通讯录里
    private NoScrollListView meInContactsList;
    private RoomMeInContactsAdapter meInContactsAdapter;
    //广场
    private ListView squareList;
    private SquareListAdapter squareAdapter;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Landscape counterparts of the vertical width and flag below, read from dimension resources
     * in initialize.
     */
    private int horizontalWidth, horizontalFlag;
    private TextView createButton;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    private View notOnlineLayout, contactsLayout;
    /**
     * 宽高
     */
    private int verticalHeight, verticalWidth;
    /**
     * Tab text colors: the selected tab gets selectedColor and the other tab gets normalColor in
     * onPageSelected.
     */
    private int selectedColor, normalColor;
    private int horizontalHeight;

    private OnRoomListShowListener listener;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_square)
    TextView tvSquare;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.divider)
    View divider;
    /**
     * Index 0 holds the room-list page and index 1 the square page; the pager and getData depend
     * on this order.
     */
    private ArrayList<View> pageViews = new ArrayList<>(2);
    /**
     * 当前Y
     */
    private int currentOffset;
    private ProgressBar progressBar;
    private RoomListContract.Presenter presenter;
    /**
     * A view at the top of the room-list page that requestTopFocus makes focusable and focuses.
     */
    private View topFlagView;
    /**
     * 动画
     */
    private ValueAnimator animator;
    /**
     * 分页切换时分割线的偏移
     */
    private int dividerMaxOffset, dividerStartOffset;
    /**
     * 竖屏下滚动距离的除数
     */
    private int verticalFlag;

    public RoomListView(Context context) {
        super(context);
    }

    public RoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取内容高度
     */
    private int getContentHeight() {
        // The content height is the full travel of currentOffset: at this value the panel is
        // hidden, at 0 fully shown.
        return isPortrait() ? verticalHeight : horizontalHeight;
    }

    private void getData() {
        // Page 0 loads the room lists and any other page loads the square list, so only the
        // visible page is fetched.
        if (vpContent.getCurrentItem() == 0) {
            presenter.loadRoomList();
        } else {
            presenter.loadSquareList();
        }
    }

    /**
     * The divisor applyOffset uses to turn an offset into a scroll, e.g. offset 300 with a flag of
     * 3 scrolls the content by 100 px.
     */
    private int getFlag() {
        return isPortrait() ? verticalFlag : horizontalFlag;
    }

    private int getMyHeight() {
        // Reads the height from the layout params rather than the measured height, and needs
        // rlContent's parent to be a LinearLayout for the cast.
        return ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).height;
    }

    /**
     * Called from onAttachedToWindow on the first attach only; a later attach only registers with
     * EventBus again. The steps run in order: inflate, then bind, then set up pages, then register
     * with EventBus. Binding needs the inflated views, and setupPages uses vpContent, which binding
     * fills in.
     */
    private void initialize() {
        selectedColor = getResources().getColor(R.color.sFADB1D);
        normalColor = getResources().getColor(R.color.white);
        verticalFlag = getResources().getDimensionPixelOffset(R.dimen.room_list_flag_v);
        verticalHeight = getResources().getDimensionPixelOffset(R.dimen.room_list_height_v);
        verticalWidth = getResources().getDimensionPixelOffset(R.dimen.room_list_width_v);
        horizontalHeight = getResources().getDimensionPixelOffset(R.dimen.room_list_height_h);
        horizontalWidth = getResources().getDimensionPixelOffset(R.dimen.room_list_width_h);
        horizontalFlag = getResources().getDimensionPixelOffset(R.dimen.room_list_flag_h);
        // Inflating with this as the root attaches the layout's children straight into this
        // LinearLayout, which ButterKnife.bind then searches.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_room_list, this);
        // The panel starts hidden; applyOffset makes it visible once the offset drops below the
        // content height.
        setVisibility(GONE);
        ButterKnife.bind(this);
        //分页容器
        setupPages();
        //EventBus
        EventBus.getDefault().register(this);
        //动画
        animator = new ValueAnimator();
        // Every show or hide takes 200 ms, however far the offset has to travel.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Storing each frame's value lets a later show, hide or drag start from wherever
                // the animation stopped.
                currentOffset = (int) animator.getAnimatedValue();
                applyOffset(currentOffset);
            }
        });
        //启动Presenter
        startPresenter();
        //滑动距离初始化
        if (isPortrait()) {
            // Starting at the content height matches the GONE visibility set above, so the first
            // show animates from fully hidden to 0.
            currentOffset = verticalHeight;
        } else {
            currentOffset = horizontalHeight;
            // Only landscape resizes here, to the landscape width and the half height a hidden
            // panel uses; portrait keeps the sizes from the inflated layout.
            adjustLayoutSize();
        }
    }

    private void setupPages() {
        // The divider slides 77 dp between the two tabs, on top of a fixed 7.5 dp start margin.
        dividerMaxOffset = DensityUtil.dp2px(getContext(), 77);
        dividerStartOffset = DensityUtil.dp2px(getContext(), 7.5f);
        // The guard keeps pages from being added twice.
        if (pageViews.size() == 0) {
            //房间列表分页
            View roomList = LayoutInflater.from(getContext()).inflate(R.layout.view_room_list, null);
            //绑定View
            friendList = (NoScrollListView) roomList.findViewById(R.id.lv_friend);
            notOnlineList = (NoScrollListView) roomList.findViewById(R.id.lv_not_online);
            inContactsList = (NoScrollListView) roomList.findViewById(R.id.lv_in_contacts);
            commonList = (NoScrollListView) roomList.findViewById(R.id.lv_common);
            meInContactsList = (NoScrollListView) roomList.findViewById(R.id.lv_me_in_contacts);
            notOnlineLayout = roomList.findViewById(R.id.ll_notonline);
            contactsLayout = roomList.findViewById(R.id.ll_contacts);
            progressBar = (ProgressBar) roomList.findViewById(R.id.pb_room);
            topFlagView = roomList.findViewById(R.id.top_flag);
            //广场列表分页
            View squareListView = LayoutInflater.from(getContext()).inflate(R.layout.view_square_list, null);
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_square, null);
            createButton = (TextView) header.findViewById(R.id.tv_create);
            squareList = (ListView) squareListView.findViewById(R.id.lv_square);
            // The header is added here, before showSquareChannels sets the list's adapter.
            squareList.addHeaderView(header);
            createButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BehaviorLogger.logEvent("广场房间列表", "创建房间");
                    if (listener != null) {
                        listener.onCreateRoom();
                    }
                }
            });
            pageViews.add(roomList);
            pageViews.add(squareListView);
        }
        // This runs only on the first attach, because initialize is reached only while vpContent
        // is null, so the listener is added once.
        vpContent.setAdapter(new ViewPagerAdapter(pageViews));
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // E.g. halfway from page 0 to page 1 (positionOffset 0.5) the divider sits 38.5 dp
                // plus the 7.5 dp start margin from the left.
                float dividerOffset = dividerMaxOffset * positionOffset;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                if (dividerOffset > dividerMaxOffset) {
                    dividerOffset = dividerMaxOffset;
                }
                if (dividerOffset < 0) {
                    dividerOffset = 0;
                }
                // When the pager rests on page 1, positionOffset is 0 and the formula would give
                // 0, so the divider is pinned under the second tab.
                if (position == 1 && positionOffset == 0) {
                    dividerOffset = dividerMaxOffset;
                }
                // The float margin is truncated to whole pixels.
                layoutParams.setMargins((int) (dividerOffset + dividerStartOffset), 0, 0, 0);
                divider.requestLayout();
            }

            @Override
            public void onPageSelected(int position) {
                // getData chooses its loader from the pager's current item, so each page switch
                // reloads that page.
                getData();
                if (position == 0) {
                    tvFriend.setTextColor(selectedColor);
                    tvSquare.setTextColor(normalColor);
                    BehaviorLogger.logEvent("广场房间列表", "切换至好友版块");
                } else {
                    tvFriend.setTextColor(normalColor);
                    tvSquare.setTextColor(selectedColor);
                    BehaviorLogger.logEvent("好友房间列表", "切换至广场版块");
                }
                if (listener != null) {
                    listener.onPageChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startPresenter() {
        // The presenter is built with this view; every presenter call here uses the presenter
        // field that setPresenter fills in.
        new RoomListPresenter(this).perform();
    }


    private boolean isPortrait() {
        // Any orientation other than portrait, including undefined, takes the landscape sizes.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void setMyHeight(int height) {
        ((LinearLayout.LayoutParams) rlContent.getLayoutParams()).height = height;
        rlContent.requestLayout();
    }

    @Override
    public void onNotOnlineAdded() {
        // Presenter callbacks can arrive before showRoomList has created the adapter, so a null
        // adapter is skipped.
        if (notOnlineAdapter != null) {
            notOnlineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChatOpened(int userId) {
        if (listener != null) {
            listener.onProfileClick(userId);
        }
    }

    @Override
    public void showSquareChannels(ArrayList<SquareListMessage.ChannelBean> channels) {
        // The first result creates the adapter and wires its click listener; later results reuse
        // it, so the listener is attached once.
        if (squareAdapter == null) {
            squareAdapter = new SquareListAdapter(getContext(), channels);
            squareList.setAdapter(squareAdapter);
            squareAdapter.setClickListener(new SquareListAdapter.OnSquareClickListener() {
                @Override
                public void onCurrentClick() {
                    hide();
                }

                @Override
                public void onJoinClick(int position) {
                    BehaviorLogger.logEvent("广场房间列表", "加入房间");
                    // Square joins pass true here, while friend-room joins in showRoomList pass
                    // false.
                    presenter.joinRoom(position, true);
                }

                @Override
                public void onHeadClick(SquareListMessage.ChannelBean.UsersBean usersBean) {
                    // A missing user or avatar still opens the image dialog, just with an empty
                    // URL.
                    if (usersBean != null && usersBean.getAvatar() != null) {
                        ShowImgDialog.newInstance(getContext(),
                                usersBean.getAvatar().getUrl(), true).show();
                    } else {
                        ShowImgDialog.newInstance(getContext(),
                                "", true).show();
                    }
                }
            });
        } else {
            squareAdapter.setChannels(channels);
            squareAdapter.notifyDataSetChanged();
        }
        // The spinner is on the room-list page, so square results also hide it.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void showRoomList(ArrayList<RoomListMessage.FriendsChannelBean> items,
                             ArrayList<RoomListMessage.CommonFriendsBean> commonFriends,
                             ArrayList<RoomListMessage.UsersInContactsBean> contacts,
                             ArrayList<RoomListMessage.NotOnlineBean> notOnlines,
                             ArrayList<RoomListMessage.MeInContacts> meInContacts,
                             ArrayList<Integer> friendIds) {
        // The five sections below follow the same create-once, update-later pattern as the square
        // list.
        if (friendAdapter == null) {
            friendAdapter = new RoomFriendAdapter(getContext(), items, friendIds);
            friendList.setAdapter(friendAdapter);
            friendAdapter.setListener(new RoomFriendAdapter.OnRoomActionListener() {
                @Override
                public void onMyRoomClick() {
                    hide();
                }

                @Override
                public void onJoinClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "加入房间");
                    presenter.joinRoom(position, false);
                }

                @Override
                public void onUserClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "查看profile");
                    // The row position is passed on as it is, and onChatOpened forwards it to the
                    // listener's onProfileClick.
                    onChatOpened(position);
                }
            });
        } else {
            friendAdapter.updateData(items, friendIds);
            friendAdapter.notifyDataSetChanged();
        }
        //未上线
        if (notOnlineAdapter == null) {
            notOnlineAdapter = new RoomNotOnlineAdapter(getContext(), notOnlines);
            notOnlineList.setAdapter(notOnlineAdapter);
            notOnlineAdapter.setListener(new RoomNotOnlineAdapter.NotOnlineActionListener() {
                @Override
                public void onHiClick(int position) {
                    presenter.addNotOnlineFriend(position);
                }

                @Override
                public void onItemClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "查看profile");
                    presenter.openNotOnlineChat(position);
                }
            });
        } else {
            notOnlineAdapter.setItems(notOnlines);
            notOnlineAdapter.notifyDataSetChanged();
        }
        //通讯录中的用户
        if (inContactsAdapter == null) {
            inContactsAdapter = new RoomInContactsAdapter(getContext(), contacts);
            inContactsList.setAdapter(inContactsAdapter);
            inContactsAdapter.setListener(new RoomInContactsAdapter.OnContactActionListener() {
                @Override
                public void onAddContact(int position) {
                    presenter.addFriendFromContacts(position);
                }

                @Override
                public void onItemClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "查看profile");
                    presenter.openContactChat(position);
                }
            });
        } else {
            inContactsAdapter.setContacts(contacts);
            inContactsAdapter.notifyDataSetChanged();
        }
        //共同好友
        if (commonAdapter == null) {
            commonAdapter = new RoomCommonAdapter(getContext(), commonFriends);
            commonList.setAdapter(commonAdapter);
            commonAdapter.setListener(new RoomCommonAdapter.OnItemActionListener() {
                @Override
                public void onAddFriend(int position) {
                    presenter.addCommonFriend(position);
                }

                @Override
                public void onItemClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "查看profile");
                    presenter.openCommonFriendChat(position);
                }
            });
        } else {
            commonAdapter.setFriends(commonFriends);
            commonAdapter.notifyDataSetChanged();
        }
        //我也在他通讯录里
        if (meInContactsAdapter == null) {
            LogUtil.logInfo("me_in_contacts.size:" + meInContacts.size());
            meInContactsAdapter = new RoomMeInContactsAdapter(getContext(), meInContacts);
            meInContactsList.setAdapter(meInContactsAdapter);
            meInContactsAdapter.setListener(new RoomMeInContactsAdapter.ContactActionListener() {
                @Override
                public void onAddClick(int position) {
                    presenter.addMeInContacts(position);
                }

                @Override
                public void onItemClick(int position) {
                    BehaviorLogger.logEvent("好友房间列表", "查看profile");
                    presenter.openMeInContactsChat(position);
                }
            });
        } else {
            meInContactsAdapter.setContacts(meInContacts);
            meInContactsAdapter.notifyDataSetChanged();
        }
        //加载成功
        progressBar.setVisibility(GONE);
        //显示Layout
        if ((commonFriends == null || commonFriends.size() == 0)
                && (meInContacts == null || meInContacts.size() == 0)
                && (contacts == null || contacts.size() == 0)) {
            contactsLayout.setVisibility(GONE);
        } else {
            contactsLayout.setVisibility(VISIBLE);
        }
        // The not-online section is handled separately and hides when its list is null or empty.
        if (notOnlines == null || notOnlines.size() == 0) {
            notOnlineLayout.setVisibility(GONE);
        } else {
            notOnlineLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onFriendAdded() {
        if (inContactsAdapter != null) {
            inContactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 应用滑动距离
     */
    public void applyOffset(int offset) {
        // Offsets outside 0 to the content height are ignored; setScrollDistance keeps
        // currentOffset inside them.
        if (offset > getContentHeight() || offset < 0) {
            return;
        }
        //缩放比例
        float scale = 1 - (float) offset / (float) getContentHeight();
        if (scale > 1) {
            scale = 1;
        }
        if (scale < 0) {
            scale = 0;
        }
        //隐藏
        if (offset == getContentHeight()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // The content scrolls up by only a fraction of the offset, set by the orientation's flag
        // divisor.
        scrollTo(0, offset / getFlag());
        if (offset == getContentHeight()) {
            // Once fully hidden, focus goes back to the top of the room-list page.
            requestTopFocus();
        }
        // Past the midpoint the height stays at half and the panel shrinks and fades instead.
        // 2*scale is 1 at the midpoint and 0 when fully hidden, so the change is smooth.
        if (offset > getContentHeight() / 2) {
            // The pivot sits at the top center, so the shrinking panel pulls toward its top edge
            // and stays horizontally centered.
            setPivotX(getWidth() / 2);
            setScaleX(2 * scale);
            setPivotY(0);
            setScaleY(2 * scale);
            setAlpha(2 * scale);
            //设定高度
            setMyHeight(getContentHeight() / 2);
        } else {
            setScaleX(1);
            setScaleY(1);
            setAlpha(1f);
            //设定高度
            setMyHeight(getContentHeight() - offset);
        }
        //通知缩放比例
        if (listener != null) {
            // Listeners get 1 when fully shown and 0 when fully hidden, so they can scale their
            // own views along with the panel.
            listener.onScroll(scale);
        }
    }

    @Override
    public void onCommonFriendAdded() {
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMeInContactsAdded() {
        if (meInContactsAdapter != null) {
            meInContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChannelJoining() {
        hide();
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(GONE);
    }

    public void showCreateButton() {
        createButton.setVisibility(View.VISIBLE);
    }

    public int getSquareButtonX() {
        // Adds each view's x relative to its parent, from tvSquare up through this view, which
        // gives the tab's position in this view's parent; it depends on that exact nesting.
        int x = (int) (tvSquare.getX() + rl2.getX() + rlContent.getX() + root.getX() + this.getX());
        return x;
    }

    public int getSquareButtonY() {
        return (int) (tvSquare.getY() + rl2.getY() + rlContent.getY() + root.getY() + this.getY());
    }

    public void hideCreateButton() {
        createButton.setVisibility(View.GONE);
    }

    public void showSquareTab() {
        // Changing the page fires onPageSelected, which loads square data and recolors the tabs;
        // if page 1 is already current, nothing happens.
        vpContent.setCurrentItem(1);
    }

    /**
     * 创建房间后收起列表并隐藏创建按钮
     */
    public void collapse() {
        hideCreateButton();
        hide();
    }

    /**
     * 离开房间后恢复创建按钮
     */
    public void reset() {
        showCreateButton();
    }

    /**
     * 显示
     */
    public void show() {
        if (listener != null) {
            listener.onShow();
        }
        // The animation starts at the current offset, so a half-dragged panel finishes opening
        // from where the drag left it.
        animator.setIntValues(currentOffset, 0);
        animator.start();
        // The data load starts together with the opening animation instead of waiting for it.
        getData();
        requestTopFocus();
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (listener != null) {
            listener.onHide();
        }
        // At the end of this animation applyOffset receives the content height and sets the panel
        // GONE.
        animator.setIntValues(currentOffset, getContentHeight());
        animator.start();
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        // True as soon as the offset is below the content height, so a partly open or closing
        // panel counts as showing.
        return getVisibility() == VISIBLE;
    }

    /**
     * 是否超过中位线
     */
    public boolean isPastMidpoint() {
        // E.g. with content height 600, offset 301 returns true and 300 returns false.
        return currentOffset > (getContentHeight() / 2);
    }

    /**
     * 调整显示方式
     */
    public void adjustLayoutSize() {
        // Called on orientation change. It snaps to fully shown or fully hidden, with no
        // animation. The hidden height is half, which matches the height applyOffset leaves past
        // the midpoint. Before the first attach the panel is not built; initialize sizes it then.
        if (rlContent == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        if (isPortrait()) {
            if (isShowing()) {
                currentOffset = 0;
                params.height = verticalHeight;
            } else {
                currentOffset = verticalHeight;
                params.height = verticalHeight / 2;
            }
            // Width is set only here, so orientation changes rely on this method to switch between
            // the portrait and landscape widths.
            params.width = verticalWidth;
        } else {
            if (isShowing()) {
                currentOffset = 0;
                params.height = horizontalHeight;
            } else {
                currentOffset = horizontalHeight;
                params.height = horizontalHeight / 2;
            }
            params.width = horizontalWidth;
        }
        rlContent.requestLayout();
    }

    /**
     * 聚焦顶部
     */
    public void requestTopFocus() {
        // The top flag is made focusable only when it needs the focus.
        topFlagView.setFocusable(true);
        topFlagView.setFocusableInTouchMode(true);
        topFlagView.requestFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // vpContent is null until ButterKnife has bound, so this tells the first attach apart from
        // later ones.
        if (vpContent == null) {
            initialize();
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call on attach. Attach and detach must alternate, or
        // EventBus gets a duplicate registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoomList(UpdateRoomListEvent updater) {
        if (isShowing()) {
            // "Friend" reloads only while the room page is current, "Stranger" only while the
            // square page is current, and "Current" reloads whichever page is shown; any other
            // value, or a hidden panel, does nothing.
            if (updater.list.equals("Friend")) {
                if (vpContent.getCurrentItem() == 0) {
                    presenter.loadRoomList();
                }
            } else if (updater.list.equals("Stranger")) {
                if (vpContent.getCurrentItem() == 1) {
                    presenter.loadSquareList();
                }
            } else if (updater.list.equals("Current")) {
                getData();
            }
        }
    }

    @OnClick({R.id.tv_friend, R.id.tv_square, R.id.rl_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_friend:
                // Tapping the tab that is already selected does nothing, so no reload is
                // triggered.
                if (vpContent.getCurrentItem() == 1) {
                    vpContent.setCurrentItem(0);
                }
                break;
            case R.id.tv_square:
                if (vpContent.getCurrentItem() == 0) {
                    vpContent.setCurrentItem(1);
                }
                break;
            // The content area has a click handler that does nothing; being clickable, it takes
            // taps so they don't reach views beneath it.
            case R.id.rl_content:
                break;
        }
    }

    public void setOnRoomListShowListener(OnRoomListShowListener mListener) {
        this.listener = mListener;
    }

    @Override
    public void setPresenter(RoomListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 手势更新View动画
     */
    public void setScrollDistance(float distance) {
        // A positive distance lowers the offset and opens the panel; the float is truncated into
        // the int, e.g. 600 minus 2.7 gives 597.
        currentOffset -= distance;
        currentOffset = Math.max(0, Math.min(currentOffset, getContentHeight()));
        applyOffset(currentOffset);
    }

    /**
     * 事件回调接口
     */
    public interface OnRoomListShowListener {
        /**
         * scale runs from 1 when fully shown to 0 when fully hidden; onShow and onHide fire before
         * their animations start, and onCreateRoom comes from the square header's button.
         */
        void onScroll(float scale);

        void onShow();

        void onHide();

        void onProfileClick(int position);

        void onCreateRoom();

        void onPageChanged();
    }
}
