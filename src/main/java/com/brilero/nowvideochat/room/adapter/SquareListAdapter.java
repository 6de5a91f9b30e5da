/*
 * Supplies rows for an Android list of channels. Each row shows up to nine member slots in three
 * lines of three, plus one button. getView inflates item_square_list only for a fresh row and
 * keeps the bound ViewHolder in the view's tag. On every bind it then picks a slot pattern from
 * the member count, loads avatars through ImageLoadUtil, and sets names and gender icons. Whether
 * the signed-in user from UserSession is among the channel's members decides the button's text,
 * colour, background and callback. All taps reach the host through the one OnSquareClickListener
 * given to setClickListener, and the adapter reads the very list object it was handed rather than
 * a copy.
 */
package com.brilero.nowvideochat.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.ImageLoadUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.message.SquareListMessage;

import java.util.ArrayList;

/**
 * Row i of the list view is index i of channels, and that same index is what getItem and getItemId
 * return.
 */
public class SquareListAdapter extends BaseAdapter {
    /**
     * Used only to inflate new rows in getView.
     */
    private Context context;
    /**
     * Shared with the caller, not copied. Changes the caller makes to this list show only after
     * the list view is told to redraw.
     */
    private ArrayList<SquareListMessage.ChannelBean> channels;
    /**
     * Button text colours: highlightColor for a channel the user is in, normalColor otherwise.
     * They are resolved once in the constructor so getView does no resource lookup per row.
     */
    private int highlightColor;
    private int normalColor;


    public SquareListAdapter(Context context, ArrayList<SquareListMessage.ChannelBean> channels) {
        this.context = context;
        this.channels = channels;
        // If resolving the colours through the given context throws for any reason, including the
        // NullPointerException a null context produces, the same two colour resources are read
        // from the application context instead.
        try {
            highlightColor = context.getResources().getColor(R.color.sFADB1D);
            normalColor = context.getResources().getColor(R.color.s424242);
        } catch (Exception e) {
            highlightColor = AppCore.getAppContext().getResources().getColor(R.color.sFADB1D);
            normalColor = AppCore.getAppContext().getResources().getColor(R.color.s424242);
        }
    }

    /**
     * One listener shared by every row. Every non-empty click handler checks it for null at tap
     * time, so taps before setClickListener do nothing, and a listener set after a row was bound
     * still receives that row's taps.
     */
    private OnSquareClickListener clickListener;

    /**
     * Replaces any earlier listener. Handlers already attached read the field at tap time, so they
     * pick up the new listener too.
     */
    public void setClickListener(OnSquareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Swaps the reference only. Rows on screen keep their old content until notifyDataSetChanged
     * is called on this adapter and getView runs again.
     */
    public void setChannels(ArrayList<SquareListMessage.ChannelBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows at all.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, autoboxed to an Integer, not the ChannelBean. A caller that
        // wants the channel must index the list itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an id names a row slot, not a particular channel.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Inflating only when no row is offered, and storing the holder as the row's tag, keeps
        // the view lookups to once per row object. The cast on reuse depends on every row having
        // been created in this branch.
        if (view == null) {
            view = View.inflate(context, R.layout.item_square_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // If channels is replaced by a shorter list without a notify, a stale position can be out
        // of range here. A null entry or member list shows no members; the button below is set for
        // every row.
        final SquareListMessage.ChannelBean channel = channels.get(i);
        // Becomes true if any non-null member's id equals the signed-in user's id. The loop does
        // not stop at the first match, and null members are skipped.
        boolean isInChannle = false;
        if (channel != null && channel.getUsers() != null) {
            for (SquareListMessage.ChannelBean.UsersBean usersBean : channel.getUsers()) {
                if (usersBean != null && usersBean.getId() == UserSession.getUserId()) {
                    isInChannle = true;
                }
            }
        }
        //更新用户头像
        if (channel != null && channel.getUsers() != null) {
            // The member count picks the slot pattern. llLine1, llLine2 and llLine3 hold slots
            // 1-3, 4-6 and 7-9. Counts 1, 4 and 7 put the last member in the middle slot of a new
            // line and make its two neighbours INVISIBLE, which keeps their space. A whole line
            // set GONE gives up its height. Example: 4 members fill slots 1, 2, 3 and 5, show the
            // first two lines and hide the third.
            switch (channel.getUsers().size()) {
                // Empty member list: all three lines are GONE, so the row shows only the button.
                case 0:
                    viewHolder.llLine1.setVisibility(View.GONE);
                    viewHolder.llLine2.setVisibility(View.GONE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    break;
                // One member goes in slot 2, the middle of the first line, with slots 1 and 3
                // INVISIBLE. Slots in hidden lines are left untouched because nothing in them can
                // show.
                case 1:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.GONE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.INVISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.INVISIBLE);
                    // The avatar loader is called even if this member is null. The name, gender
                    // icon and click listeners are set only for a non-null member.
                    final SquareListMessage.ChannelBean.UsersBean user = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user, viewHolder.ivHead2);
                    if (user != null) {
                        viewHolder.tvName2.setText(user.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user.getSex_state());
                        // ivHead1 and ivHead3 get handlers that do nothing. These replace any head
                        // listener that an earlier channel bound to them in this reused row.
                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        // The handler captures this member object and reports it on tap, after the
                        // null check on clickListener.
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                    }
                    break;
                // Two members fill slots 1 and 2 from the left, with slot 3 INVISIBLE. Both
                // avatars load regardless, but names, icons and listeners are updated only when
                // both members are non-null; if either is null, none of them change.
                case 2:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.GONE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.INVISIBLE);
                    // Members are taken in list order: index 0 to slot 1, index 1 to slot 2.
                    final SquareListMessage.ChannelBean.UsersBean user1 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user1, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user2 = channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user2, viewHolder.ivHead2);
                    if (user1 != null && user2 != null) {
                        viewHolder.tvName2.setText(user2.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user2.getSex_state());
                        viewHolder.tvName1.setText(user1.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user1.getSex_state());
                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user1);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user2);
                                }
                            }
                        });
                        // The third head again gets an empty handler, because its slot is
                        // INVISIBLE in this pattern.
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                    break;
                // Three members fill the whole first line. ivHead3 now reports the third member
                // instead of doing nothing, and the other two lines stay GONE.
                case 3:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.GONE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.VISIBLE);
                    final SquareListMessage.ChannelBean.UsersBean user3 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user3, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user4= channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user4, viewHolder.ivHead2);
                    final SquareListMessage.ChannelBean.UsersBean user5 = channel.getUsers().get(2);
                    ImageLoadUtil.displaySquareAvatar(user5, viewHolder.ivHead3);
                    // Texts and listeners for all three slots wait on all three members being
                    // non-null; one null member leaves every slot's text and listener unchanged.
                    if (user3 != null && user4 != null && user5 != null) {
                        viewHolder.tvName1.setText(user3.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user3.getSex_state());
                        viewHolder.tvName2.setText(user4.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user4.getSex_state());
                        viewHolder.tvName3.setText(user5.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy3, user5.getSex_state());
                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user3);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user4);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user5);
                                }
                            }
                        });
                    }
                    break;
                // Four members: the first line is full and the fourth member (index 3, user9) sits
                // in slot 5, the middle of the second line. Slots 4 and 6 are INVISIBLE and the
                // third line is GONE.
                case 4:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.VISIBLE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.VISIBLE);
                    viewHolder.rlP4.setVisibility(View.INVISIBLE);
                    viewHolder.rlP5.setVisibility(View.VISIBLE);
                    viewHolder.rlP6.setVisibility(View.INVISIBLE);
                    final SquareListMessage.ChannelBean.UsersBean user6 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user6, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user7 = channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user7, viewHolder.ivHead2);
                    final SquareListMessage.ChannelBean.UsersBean user8 = channel.getUsers().get(2);
                    ImageLoadUtil.displaySquareAvatar(user8, viewHolder.ivHead3);
                    // The fourth member goes to ivHead5, not ivHead4, to match the centred slot
                    // made visible above.
                    final SquareListMessage.ChannelBean.UsersBean user9 = channel.getUsers().get(3);
                    ImageLoadUtil.displaySquareAvatar(user9, viewHolder.ivHead5);
                    if (user6 != null && user7 != null && user8 != null && user9 != null) {
                        viewHolder.tvName1.setText(user6.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user6.getSex_state());
                        viewHolder.tvName2.setText(user7.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user7.getSex_state());
                        viewHolder.tvName3.setText(user8.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy3, user8.getSex_state());
                        viewHolder.tvName5.setText(user9.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy5, user9.getSex_state());
                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user6);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user7);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user8);
                                }
                            }
                        });
                        // Empty handlers on ivHead4 and ivHead6 replace earlier listeners on the
                        // two reserved slots, as in the one-member case.
                        viewHolder.ivHead4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        viewHolder.ivHead5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user9);
                                }
                            }
                        });
                        viewHolder.ivHead6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    break;
                // Five members fill slots 1 to 5 in order, so the second line fills from the left
                // like the first, and only slot 6 is INVISIBLE.
                case 5:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.VISIBLE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.VISIBLE);
                    viewHolder.rlP4.setVisibility(View.VISIBLE);
                    viewHolder.rlP5.setVisibility(View.VISIBLE);
                    viewHolder.rlP6.setVisibility(View.INVISIBLE);
                    final SquareListMessage.ChannelBean.UsersBean user10 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user10, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user11 = channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user11, viewHolder.ivHead2);
                    final SquareListMessage.ChannelBean.UsersBean user12 = channel.getUsers().get(2);
                    ImageLoadUtil.displaySquareAvatar(user12, viewHolder.ivHead3);
                    // Index 3 goes to ivHead4 here, unlike the four-member case, because slot 4 is
                    // visible in this pattern.
                    final SquareListMessage.ChannelBean.UsersBean user13 = channel.getUsers().get(3);
                    ImageLoadUtil.displaySquareAvatar(user13, viewHolder.ivHead4);
                    final SquareListMessage.ChannelBean.UsersBean user14 = channel.getUsers().get(4);
                    ImageLoadUtil.displaySquareAvatar(user14, viewHolder.ivHead5);
                    if (user10 != null && user11 != null && user12 != null && user13 != null && user14 != null) {
                        viewHolder.tvName1.setText(user10.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user10.getSex_state());
                        viewHolder.tvName2.setText(user11.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user11.getSex_state());
                        viewHolder.tvName3.setText(user12.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy3, user12.getSex_state());
                        viewHolder.tvName4.setText(user13.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy4, user13.getSex_state());
                        viewHolder.tvName5.setText(user14.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy5, user14.getSex_state());

                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user10);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user11);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user12);
                                }
                            }
                        });
                        viewHolder.ivHead4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user13);
                                }
                            }
                        });
                        viewHolder.ivHead5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user14);
                                }
                            }
                        });
                        // Slot 6 is INVISIBLE here, so its head gets an empty handler.
                        viewHolder.ivHead6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                    break;
                // Six members fill both first lines completely, with every slot 1 to 6 VISIBLE and
                // the third line GONE.
                case 6:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.VISIBLE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.VISIBLE);
                    viewHolder.rlP4.setVisibility(View.VISIBLE);
                    viewHolder.rlP5.setVisibility(View.VISIBLE);
                    viewHolder.rlP6.setVisibility(View.VISIBLE);
                    final SquareListMessage.ChannelBean.UsersBean user15 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user15, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user16= channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user16, viewHolder.ivHead2);
                    final SquareListMessage.ChannelBean.UsersBean user17 = channel.getUsers().get(2);
                    ImageLoadUtil.displaySquareAvatar(user17, viewHolder.ivHead3);
                    final SquareListMessage.ChannelBean.UsersBean user18 = channel.getUsers().get(3);
                    ImageLoadUtil.displaySquareAvatar(user18, viewHolder.ivHead4);
                    final SquareListMessage.ChannelBean.UsersBean user19 = channel.getUsers().get(4);
                    ImageLoadUtil.displaySquareAvatar(user19, viewHolder.ivHead5);
                    final SquareListMessage.ChannelBean.UsersBean user20 = channel.getUsers().get(5);
                    ImageLoadUtil.displaySquareAvatar(user20, viewHolder.ivHead6);
                    // Names, icons and listeners for all six slots are set only if none of the six
                    // members is null.
                    if (user15 != null && user16 != null && user17 != null && user18 != null && user19 != null && user20 != null) {
                        viewHolder.tvName1.setText(user15.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user15.getSex_state());
                        viewHolder.tvName2.setText(user16.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user16.getSex_state());
                        viewHolder.tvName3.setText(user17.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy3, user17.getSex_state());
                        viewHolder.tvName4.setText(user18.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy4, user18.getSex_state());
                        viewHolder.tvName5.setText(user19.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy5, user19.getSex_state());
                        viewHolder.tvName6.setText(user20.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy6, user20.getSex_state());

                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user15);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user16);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user17);
                                }
                            }
                        });
                        viewHolder.ivHead4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user18);
                                }
                            }
                        });
                        viewHolder.ivHead5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user19);
                                }
                            }
                        });
                        viewHolder.ivHead6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user20);
                                }
                            }
                        });
                    }
                    break;
                // Seven members: the first two lines are full, and the seventh member goes in slot
                // 8, the middle of the third line, with slots 7 and 9 INVISIBLE. Seven is the
                // largest count with its own pattern.
                case 7:
                    viewHolder.llLine1.setVisibility(View.VISIBLE);
                    viewHolder.llLine2.setVisibility(View.VISIBLE);
                    viewHolder.llLine3.setVisibility(View.VISIBLE);
                    viewHolder.rlP1.setVisibility(View.VISIBLE);
                    viewHolder.rlP2.setVisibility(View.VISIBLE);
                    viewHolder.rlP3.setVisibility(View.VISIBLE);
                    viewHolder.rlP4.setVisibility(View.VISIBLE);
                    viewHolder.rlP5.setVisibility(View.VISIBLE);
                    viewHolder.rlP6.setVisibility(View.VISIBLE);
                    viewHolder.rlP7.setVisibility(View.INVISIBLE);
                    viewHolder.rlP8.setVisibility(View.VISIBLE);
                    viewHolder.rlP9.setVisibility(View.INVISIBLE);
                    final SquareListMessage.ChannelBean.UsersBean user21 = channel.getUsers().get(0);
                    ImageLoadUtil.displaySquareAvatar(user21, viewHolder.ivHead1);
                    final SquareListMessage.ChannelBean.UsersBean user22 = channel.getUsers().get(1);
                    ImageLoadUtil.displaySquareAvatar(user22, viewHolder.ivHead2);
                    final SquareListMessage.ChannelBean.UsersBean user23 = channel.getUsers().get(2);
                    ImageLoadUtil.displaySquareAvatar(user23, viewHolder.ivHead3);
                    final SquareListMessage.ChannelBean.UsersBean user24 = channel.getUsers().get(3);
                    ImageLoadUtil.displaySquareAvatar(user24, viewHolder.ivHead4);
                    final SquareListMessage.ChannelBean.UsersBean user25 = channel.getUsers().get(4);
                    ImageLoadUtil.displaySquareAvatar(user25, viewHolder.ivHead5);
                    final SquareListMessage.ChannelBean.UsersBean user26 = channel.getUsers().get(5);
                    ImageLoadUtil.displaySquareAvatar(user26, viewHolder.ivHead6);
                    // user27 is index 6, the seventh member, shown through ivHead8, tvName8 and
                    // ivSexy8.
                    final SquareListMessage.ChannelBean.UsersBean user27 = channel.getUsers().get(6);
                    ImageLoadUtil.displaySquareAvatar(user27, viewHolder.ivHead8);
                    if (user21 != null && user22 != null && user23 != null && user24 != null && user25 != null && user26 != null && user27 != null) {
                        viewHolder.tvName1.setText(user21.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy1, user21.getSex_state());
                        viewHolder.tvName2.setText(user22.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy2, user22.getSex_state());
                        viewHolder.tvName3.setText(user23.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy3, user23.getSex_state());
                        viewHolder.tvName4.setText(user24.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy4, user24.getSex_state());
                        viewHolder.tvName5.setText(user25.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy5, user25.getSex_state());
                        viewHolder.tvName6.setText(user26.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy6, user26.getSex_state());
                        viewHolder.tvName8.setText(user27.getName());
                        ViewStyleUtil.setGenderIcon(viewHolder.ivSexy8, user27.getSex_state());

                        viewHolder.ivHead1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user21);
                                }
                            }
                        });
                        viewHolder.ivHead2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user22);
                                }
                            }
                        });
                        viewHolder.ivHead3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user23);
                                }
                            }
                        });
                        viewHolder.ivHead4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user24);
                                }
                            }
                        });
                        viewHolder.ivHead5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user25);
                                }
                            }
                        });
                        viewHolder.ivHead6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user26);
                                }
                            }
                        });
                        // Slots 7 and 9 are reserved space only, so their heads get empty handlers
                        // that overwrite any earlier listener.
                        viewHolder.ivHead7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        viewHolder.ivHead8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(clickListener != null) {
                                    clickListener.onHeadClick(user27);
                                }
                            }
                        });
                        viewHolder.ivHead9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    break;
                // Any count above seven lands here and hides all three lines, so such a channel
                // shows no members at all, only the button.
                default:
                    viewHolder.llLine1.setVisibility(View.GONE);
                    viewHolder.llLine2.setVisibility(View.GONE);
                    viewHolder.llLine3.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Reached for a null channel or a null member list, which are handled the same as an
            // empty list.
            viewHolder.llLine1.setVisibility(View.GONE);
            viewHolder.llLine2.setVisibility(View.GONE);
            viewHolder.llLine3.setVisibility(View.GONE);
        }
        // The button depends only on membership. A member gets the "当前" label, highlightColor,
        // room_my_bg and onCurrentClick. Anyone else gets the "加入" label, normalColor,
        // square_join_bg and onJoinClick with this row's position. Both branches set the text,
        // colour, background and listener, so a reused row never keeps the other branch's look or
        // callback.
        if (isInChannle) {
            viewHolder.tvAdd.setText("当前");
            viewHolder.tvAdd.setTextColor(highlightColor);
            viewHolder.tvAdd.setBackgroundResource(R.drawable.room_my_bg);
            viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null) {
                        clickListener.onCurrentClick();
                    }
                }
            });
        } else {
            viewHolder.tvAdd.setText("加入");
            viewHolder.tvAdd.setBackgroundResource(R.drawable.square_join_bg);
            viewHolder.tvAdd.setTextColor(normalColor);
            viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clickListener != null) {
                        // i is the position captured at this bind. The host maps it to a channel
                        // itself, using the list it shares with this adapter.
                        clickListener.onJoinClick(i);
                    }
                }
            });
        }
        // The same row object is returned whether it was inflated or reused, with its holder still
        // in the tag for the next reuse.
        return view;
    }

    /**
     * Per-row cache of the views. The fields are package-private because the binding class in this
     * package assigns them directly rather than through setters.
     */
    static class ViewHolder {
        /**
         * getView treats slot n as rlP n, ivHead n, ivSexy n and tvName n together. Slots 1-3
         * belong with llLine1, 4-6 with llLine2, and 7-9 with llLine3.
         */
        @BindView(R.id.iv_head1)
        ImageView ivHead1;
        @BindView(R.id.iv_sexy1)
        ImageView ivSexy1;
        @BindView(R.id.tv_name1)
        TextView tvName1;
        @BindView(R.id.rl_p1)
        RelativeLayout rlP1;
        @BindView(R.id.iv_head2)
        ImageView ivHead2;
        @BindView(R.id.iv_sexy2)
        ImageView ivSexy2;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.rl_p2)
        RelativeLayout rlP2;
        @BindView(R.id.iv_head3)
        ImageView ivHead3;
        @BindView(R.id.iv_sexy3)
        ImageView ivSexy3;
        @BindView(R.id.tv_name3)
        TextView tvName3;
        @BindView(R.id.rl_p3)
        RelativeLayout rlP3;
        @BindView(R.id.ll_line1)
        View llLine1;
        @BindView(R.id.iv_head4)
        ImageView ivHead4;
        @BindView(R.id.iv_sexy4)
        ImageView ivSexy4;
        @BindView(R.id.tv_name4)
        TextView tvName4;
        @BindView(R.id.rl_p4)
        RelativeLayout rlP4;
        @BindView(R.id.iv_head5)
        ImageView ivHead5;
        @BindView(R.id.iv_sexy5)
        ImageView ivSexy5;
        @BindView(R.id.tv_name5)
        TextView tvName5;
        @BindView(R.id.rl_p5)
        RelativeLayout rlP5;
        @BindView(R.id.iv_head6)
        ImageView ivHead6;
        @BindView(R.id.iv_sexy6)
        ImageView ivSexy6;
        @BindView(R.id.tv_name6)
        TextView tvName6;
        @BindView(R.id.rl_p6)
        RelativeLayout rlP6;
        @BindView(R.id.ll_line2)
        View llLine2;
        @BindView(R.id.iv_head7)
        ImageView ivHead7;
        @BindView(R.id.iv_sexy7)
        ImageView ivSexy7;
        @BindView(R.id.tv_name7)
        TextView tvName7;
        @BindView(R.id.rl_p7)
        RelativeLayout rlP7;
        @BindView(R.id.iv_head8)
        ImageView ivHead8;
        @BindView(R.id.iv_sexy8)
        ImageView ivSexy8;
        @BindView(R.id.tv_name8)
        TextView tvName8;
        @BindView(R.id.rl_p8)
        RelativeLayout rlP8;
        @BindView(R.id.iv_head9)
        ImageView ivHead9;
        @BindView(R.id.iv_sexy9)
        ImageView ivSexy9;
        @BindView(R.id.tv_name9)
        TextView tvName9;
        @BindView(R.id.rl_p9)
        RelativeLayout rlP9;
        @BindView(R.id.ll_line3)
        View llLine3;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.root)
        LinearLayout root;

        /**
         * Binding once here, per inflated row, is what makes every field non-null before getView
         * reads it. An id missing from item_square_list throws at this point.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Host callbacks, invoked from click handlers on the row's views, which Android runs on the
     * main thread.
     */
    public interface OnSquareClickListener {
        /**
         * Fired by the button of a channel the signed-in user is already in. It carries no
         * position.
         */
        void onCurrentClick();
        /**
         * position is the adapter position of the row whose button was tapped.
         */
        void onJoinClick(int position);
        /**
         * Fired by an avatar tap with the member shown in that slot. The member is never null,
         * because every listener that calls this is set only after its members were checked for
         * null.
         */
        void onHeadClick(SquareListMessage.ChannelBean.UsersBean user);
    }


}
