/*
 * Builds 26 groups of six children each, shows them through an HLVAdapter in a HorizontalListView,
 * and scrolls the list when content at a position is clicked. onCreate fills the data before it
 * builds the adapter, which takes this same groups list.
 */
package com.brilero.nowvideochat.common.test;

import android.os.Bundle;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.util.LogUtil;

import java.util.ArrayList;

public class TestActivity2 extends BaseActivity {

    HorizontalListView listView;
    HLVAdapter adapter;
    ArrayList<GroupItem> groups=new ArrayList<>();
    private void initListView(){
        listView=(HorizontalListView)findViewById(R.id.listview2);

        adapter = new HLVAdapter(this, groups);
        adapter.setOnContentClickListener(new HLVAdapter.OnContentClickListener() {
            @Override
            public void onClickContent(int position) {
                LogUtil.logInfo("onClickContent:"+position);

                // each group header and each expanded child is 120 wide
                int scrollX=0;
                // Adds up the widths of all groups before position. For example, position 2 with
                // group 0 expanded and group 1 collapsed gives 120 + 6*120 + 120 = 960.
                for(int i=0;i<position;i++){
                    if(groups.get(i).expanded){
                        scrollX +=HLVAdapter.CELL_WIDTH;
                        scrollX +=(groups.get(i).children.size()*HLVAdapter.CELL_WIDTH);
                    }else{
                        scrollX +=HLVAdapter.CELL_WIDTH;
                    }
                }
                LogUtil.logInfo("scrollX:"+scrollX);
                listView.scrollToX(scrollX);
            }
        });

        listView.setAdapter(adapter);
    }

    private void initData(){
        for(int i=0;i<26;i++){
            ArrayList<ChildItem> childItems=new ArrayList<>();
            for(int j=0;j<6;j++){
                // Labels join the group and child indexes, for example "3child4".
                ChildItem childItem=new ChildItem(i+"child"+j);
                childItems.add(childItem);
            }
            GroupItem groupItem=new GroupItem("group"+i, childItems);
            groups.add(groupItem);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        initData();
        initListView();
    }
}
