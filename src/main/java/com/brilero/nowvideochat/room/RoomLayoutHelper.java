/*
 * Places the views of one to four rooms in fixed cells, each a square a quarter of the screen
 * height on a side, stacked one below the other from the top. Both sizes are read from the screen
 * on first use and cached in public static fields shared by every call. layout chooses a routine
 * by list size, and a list of any other size, including an empty one, leaves all views where they
 * were.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.Room;
import com.brilero.nowvideochat.util.DensityUtil;

import java.util.concurrent.CopyOnWriteArrayList;

// Stacks up to four room views in a column along the right edge of the screen.
public class RoomLayoutHelper {
    /**
     * Zero means not yet measured; once set, neither field is recomputed here, so both keep the
     * values read on the first call.
     */
    public static int screenWidth;
    public static int cellSize;

    public static void layout(CopyOnWriteArrayList<Room> rooms) {
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(AppCore.getAppContext());
        }
        if (cellSize == 0) {
            // Integer division truncates: a screen 1920 pixels tall gives 480-pixel cells, and one
            // 1918 pixels tall gives 479.
            cellSize = DensityUtil.getScreenHeight(AppCore.getAppContext()) / 4;
        }
        switch (rooms.size()) {
            case 1:
                layoutOne(rooms);
                break;
            case 2:
                layoutTwo(rooms);
                break;
            case 3:
                layoutThree(rooms);
                break;
            case 4:
                layoutFour(rooms);
                break;
        }
    }

    /**
     * With screenWidth 1080 and cellSize 480, the view gets 600 and 0 as its position and 480 by
     * 480 as its size; the other routines add rows at 480, 960 and 1440 in list order.
     */
    private static void layoutOne(CopyOnWriteArrayList<Room> rooms) {
        // The first room's view is fetched through RoomLayout.firstViewOf, while the later rooms
        // are read from their view field directly.
        RoomLayout.placeView(RoomLayout.firstViewOf(rooms),
                screenWidth - cellSize, 0.0F,
                cellSize, cellSize);
    }

    private static void layoutTwo(CopyOnWriteArrayList<Room> rooms) {
        RoomLayout.placeView(RoomLayout.firstViewOf(rooms),
                screenWidth - cellSize, 0.0F,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(1).view,
                screenWidth - cellSize, cellSize,
                cellSize, cellSize);
    }

    private static void layoutThree(CopyOnWriteArrayList<Room> rooms) {
        RoomLayout.placeView(RoomLayout.firstViewOf(rooms),
                screenWidth - cellSize, 0.0F,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(1).view,
                screenWidth - cellSize, cellSize,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(2).view,
                screenWidth - cellSize, cellSize * 2,
                cellSize, cellSize);
    }

    private static void layoutFour(CopyOnWriteArrayList<Room> rooms) {
        RoomLayout.placeView(RoomLayout.firstViewOf(rooms),
                screenWidth - cellSize, 0.0F,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(1).view,
                screenWidth - cellSize, cellSize,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(2).view,
                screenWidth - cellSize, cellSize * 2,
                cellSize, cellSize);
        RoomLayout.placeView(rooms.get(3).view,
                screenWidth - cellSize, cellSize * 3,
                cellSize, cellSize);
    }
}
