/*
 * Positions up to seven room views by setting each view's x, y and layout params. layoutRooms
 * picks a scheme from the list size and the isVertical flag. Each scheme derives every tile from
 * widthFor and heightFor, which read the static dimension fields, so those fields must be set
 * before any layout call; left at their default of zero, every tile gets size zero. In every
 * scheme with two or more rooms, room 0 takes the last tile in reading order (the bottom or right
 * end), often widened, while rooms from index 1 fill the other cells left to right, top to bottom.
 */
package com.brilero.nowvideochat.room;

import android.view.View;
import android.widget.FrameLayout;

import com.brilero.nowvideochat.data.entity.Room;
import com.brilero.nowvideochat.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按房间数量摆放各房间 view 的布局工具类（最多 7 个房间）。
 */
public class RoomLayout {

    // 竖屏下的宽高，取用时按 1/4 计算
    public static int portraitWidth;
    /**
     * Both portrait fields are stored undivided: with portraitWidth 1080 and portraitHeight 1920,
     * every portrait scheme lays out inside a 270 by 480 area.
     */
    public static int portraitHeight;

    // 横屏下直接使用的宽高
    public static int landscapeWidth;
    /**
     * Landscape values are used as they are, so they must already hold the full size of the target
     * area; all four fields are static and shared by every call.
     */
    public static int landscapeHeight;

    /**
     * 按横竖屏选择对应的房间宽度。
     *
     * @param horizontal true = 横屏，false = 竖屏
     */
    public static int widthFor(boolean horizontal) {
        // Integer division truncates: portraitWidth 1000 and 1003 both yield 250, so up to three
        // pixels of the stored width are never used.
        return horizontal ? landscapeWidth : portraitWidth / 4;
    }

    /**
     * 按横竖屏选择对应的房间高度。
     *
     * @param horizontal true = 横屏，false = 竖屏
     */
    public static int heightFor(boolean horizontal) {
        // Follows the same rule as widthFor: portraitHeight 1921 yields 480.
        return horizontal ? landscapeHeight : portraitHeight / 4;
    }

    // 安全取第一个 view，列表为空时返回 null
    public static View firstViewOf(CopyOnWriteArrayList<Room> rooms) {
        // For a non-empty list, returns rooms.get(0).view exactly as stored, and that field may
        // itself be null.
        return (rooms == null || rooms.size() == 0) ? null : rooms.get(0).view;
    }

    /** 创建指定宽高的 FrameLayout.LayoutParams */
    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    /** 为 view 一次性设置位置和尺寸。 */
    public static void placeView(View v, float x, float y, int w, int h) {
        // x and y are offsets from the parent's left and top edges; v must not be null, because it
        // is used right away.
        v.setX(x);
        v.setY(y);
        // A new FrameLayout.LayoutParams is built on every call, so margins or gravity from the
        // view's earlier params are not kept.
        v.setLayoutParams(createLayoutParams(w, h));
    }

    /**
     * A single room fills the whole area from the top-left corner.
     */
    private static void layoutSingle(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), 0, 0, widthFor(horizontal), heightFor(horizontal));
    }

    /**
     * layoutRooms uses this for one room when isVertical is false; its result matches
     * layoutSingle.
     */
    private static void layoutSingleAlt(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), 0, 0, widthFor(horizontal), heightFor(horizontal));
    }

    /**
     * Stacks the rooms: room 1 takes the top half and room 0 the bottom half, each full width.
     * With a height of 480, both are 240 tall and room 0 starts at y 240.
     */
    private static void layoutTwoVertical(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        LogUtil.logInfo("onV2");
        placeView(firstViewOf(rooms), 0, heightFor(horizontal) / 2,
                widthFor(horizontal), heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0, 0, widthFor(horizontal), heightFor(horizontal) / 2);
    }

    /**
     * Splits the area into two columns, room 1 on the left and room 0 on the right. With a width
     * of 270, each column is 135 wide and room 0 starts at x 135.
     */
    private static void layoutTwoHorizontal(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        LogUtil.logInfo("onH2");
        placeView(firstViewOf(rooms), widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal));
        placeView(rooms.get(1).view, 0, 0, widthFor(horizontal) / 2, heightFor(horizontal));
    }

    /**
     * Makes three equal columns, ordered room 1, room 2, room 0. Room 0 starts at width minus a
     * third, so its right edge meets the area edge even when the width is not divisible by 3. With
     * a width of 1000, the columns start at 0, 333 and 667, each 333 wide.
     */
    private static void layoutThree(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) - widthFor(horizontal) / 3, 0,
                widthFor(horizontal) / 3, heightFor(horizontal));
        placeView(rooms.get(1).view, 0, 0, widthFor(horizontal) / 3, heightFor(horizontal));
        placeView(rooms.get(2).view, widthFor(horizontal) / 3, 0,
                widthFor(horizontal) / 3, heightFor(horizontal));
    }

    /**
     * Builds a 2 by 2 grid: rooms 1 and 2 on top, room 3 bottom left, room 0 bottom right.
     * layoutFourGrid produces the same placement.
     */
    private static void layoutFour(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 2, heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(3).view, 0,                    heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
    }

    /**
     * Builds a 3 by 2 grid in which room 0 covers the two right cells of the bottom row. With a
     * width of 900, rooms 1 to 3 start at x 0, 300 and 600 on top, room 4 sits bottom left, and
     * room 0 starts at x 300 with width 600.
     */
    private static void layoutFive(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 3, heightFor(horizontal) / 2,
                widthFor(horizontal) / 3 * 2, heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                        0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 3, 0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(3).view, widthFor(horizontal) / 3 * 2, 0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(4).view, 0,                        heightFor(horizontal) / 2,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
    }

    /**
     * Builds a full 3 by 2 grid: rooms 1 to 3 fill the top row, rooms 4 and 5 the first two bottom
     * cells, and room 0 the bottom right cell. w / 3 * 2 divides before multiplying, so with a
     * width of 1000 room 0 starts at 666.
     */
    private static void layoutSix(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 3 * 2, heightFor(horizontal) / 2,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                        0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 3, 0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(3).view, widthFor(horizontal) / 3 * 2, 0,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(4).view, 0,                        heightFor(horizontal) / 2,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
        placeView(rooms.get(5).view, widthFor(horizontal) / 3, heightFor(horizontal) / 2,
                widthFor(horizontal) / 3, heightFor(horizontal) / 2);
    }

    /**
     * Puts rooms 1 to 4 in four quarter-width columns on top, rooms 5 and 6 in the first two
     * bottom quarters, and room 0 across the bottom right half. With a width of 800, the top cells
     * start at 0, 200, 400 and 600, and room 0 starts at 400 with width 400.
     */
    private static void layoutSeven(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 2, heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 4, 0,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
        placeView(rooms.get(3).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
        placeView(rooms.get(4).view, widthFor(horizontal) / 4 * 3, 0,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
        placeView(rooms.get(5).view, 0,                    heightFor(horizontal) / 2,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
        placeView(rooms.get(6).view, widthFor(horizontal) / 4, heightFor(horizontal) / 2,
                widthFor(horizontal) / 4, heightFor(horizontal) / 2);
    }

    /**
     * Rooms 1 and 2 share the top half side by side, and room 0 spans the full width of the bottom
     * half.
     */
    private static void layoutThreeTopSplit(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), 0, heightFor(horizontal) / 2,
                widthFor(horizontal), heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
    }

    /**
     * Same 2 by 2 placement as layoutFour; layoutRooms uses this one for four rooms when
     * isVertical is true.
     */
    private static void layoutFourGrid(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 2, heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
        placeView(rooms.get(3).view, 0,                    heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 2);
    }

    /**
     * Uses three rows, each a third of the height. Rooms 1 to 4 form a 2 by 2 block in the top two
     * rows, and room 0 spans the last row, starting at height minus a third so it reaches the
     * bottom edge. With a height of 1000, the rows start at 0, 333 and 667.
     */
    private static void layoutFiveBottom(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), 0,                    heightFor(horizontal) - heightFor(horizontal) / 3,
                widthFor(horizontal), heightFor(horizontal) / 3);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(3).view, 0,                    heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(4).view, widthFor(horizontal) / 2, heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
    }

    /**
     * Uses two columns by three rows, each row a third of the height. Rooms 1 to 4 fill the top
     * two rows, room 5 the bottom left cell and room 0 the bottom right cell; both bottom cells
     * start at height minus a third.
     */
    private static void layoutSixBottom(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), widthFor(horizontal) / 2, heightFor(horizontal) - heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(3).view, 0,                    heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(4).view, widthFor(horizontal) / 2, heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
        placeView(rooms.get(5).view, 0,                    heightFor(horizontal) - heightFor(horizontal) / 3,
                widthFor(horizontal) / 2, heightFor(horizontal) / 3);
    }

    /**
     * Uses four rows, each a quarter of the height. Rooms 1 and 2, then 3 and 4, then 5 and 6 fill
     * the first three rows in half-width pairs, and room 0 spans the last row. With a height of
     * 480, the rows start at 0, 120, 240 and 360.
     */
    private static void layoutSevenBottom(CopyOnWriteArrayList<Room> rooms, boolean horizontal) {
        placeView(firstViewOf(rooms), 0,                    heightFor(horizontal) - heightFor(horizontal) / 4,
                widthFor(horizontal), heightFor(horizontal) / 4);
        placeView(rooms.get(1).view, 0,                    0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
        placeView(rooms.get(2).view, widthFor(horizontal) / 2, 0,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
        placeView(rooms.get(3).view, 0,                    heightFor(horizontal) / 4,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
        placeView(rooms.get(4).view, widthFor(horizontal) / 2, heightFor(horizontal) / 4,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
        placeView(rooms.get(5).view, 0,                    heightFor(horizontal) - heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
        placeView(rooms.get(6).view, widthFor(horizontal) / 2, heightFor(horizontal) - heightFor(horizontal) / 2,
                widthFor(horizontal) / 2, heightFor(horizontal) / 4);
    }

    /**
     * 根据房间数量选择并执行对应的布局方案。
     *
     * @param rooms      房间列表
     * @param isVertical 布局方向：true = 纵向方案，false = 横向方案
     * @param landscape  横竖屏：true = 横屏，false = 竖屏
     */
    public static void layoutRooms(CopyOnWriteArrayList<Room> rooms, boolean isVertical, boolean landscape) {
        // rooms must not be null, since size() is called on it here before any check.
        LogUtil.logInfo("requestLayout rooms.size:" + rooms.size());

        // The size picks the scheme and isVertical picks the variant; landscape is passed through
        // as the horizontal flag of widthFor and heightFor.
        switch (rooms.size()) {
            case 1:
                if (isVertical) {
                    layoutSingle(rooms, landscape);
                } else {
                    layoutSingleAlt(rooms, landscape);
                }
                break;
            case 2:
                if (isVertical) {
                    layoutTwoVertical(rooms, landscape);
                } else {
                    layoutTwoHorizontal(rooms, landscape);
                }
                break;
            case 3:
                if (isVertical) {
                    layoutThreeTopSplit(rooms, landscape);
                } else {
                    layoutThree(rooms, landscape);
                }
                break;
            case 4:
                if (isVertical) {
                    layoutFourGrid(rooms, landscape);
                } else {
                    layoutFour(rooms, landscape);
                }
                break;
            case 5:
                if (isVertical) {
                    layoutFiveBottom(rooms, landscape);
                } else {
                    layoutFive(rooms, landscape);
                }
                break;
            case 6:
                if (isVertical) {
                    layoutSixBottom(rooms, landscape);
                } else {
                    layoutSix(rooms, landscape);
                }
                break;
            case 7:
                if (isVertical) {
                    layoutSevenBottom(rooms, landscape);
                } else {
                    layoutSeven(rooms, landscape);
                }
                break;
            // Zero rooms or more than seven land here, and every view stays where it was.
            default:
                break;
        }
    }
}
