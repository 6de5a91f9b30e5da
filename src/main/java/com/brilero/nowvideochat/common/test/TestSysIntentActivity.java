/*
 * Lists the values of the public static final String constants in Settings whose names start with
 * ACTION_, found by reflection, and tries to open the matching system screen when a row is
 * clicked. onCreate binds the ListView before it calls loadActions, which fills appActions, copies
 * it into an ArrayAdapter and sets the click listener. A failed launch is tried once more with the
 * app's package name and uid as extras, and if that also fails, the action is only logged.
 */
package com.brilero.nowvideochat.common.test;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class TestSysIntentActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;

    ArrayList<String> appActions=new ArrayList<>();

    private void loadActions(){
        final Field[] fields= Settings.class.getDeclaredFields();
        try {

            for (int i=0;i<fields.length;i++){
                Field field=fields[i];
                field.setAccessible(true);
                // The modifier test must match exactly, so a field with any further modifier is
                // skipped; the type check compares the simple name with "String".
                if(field.getModifiers()==(Modifier.PUBLIC|Modifier.STATIC|Modifier.FINAL)&&field.getName().startsWith("ACTION_")&&field.getType().getSimpleName().equals("String")){
                    // The field is static, so the object passed to get is ignored.
                    String value=(String)field.get(Settings.class);
                    appActions.add(value);
                }
            }
        } catch (IllegalAccessException e) {
        }
        LogUtil.logInfo("size:"+appActions.size());
        // Each row uses the platform's one-line expandable list item layout, and rows are added in
        // list order.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_expandable_list_item_1);
        for(int i=0;i<appActions.size();i++){
            adapter.add(appActions.get(i));
        }
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // position is the clicked row, and it matches the appActions index because
                    // the adapter was filled in that same order.
                    Intent intent=new Intent(appActions.get(position));
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    try{
                        // Some settings screens expect the calling app's package and uid, so the
                        // retry adds them as extras.
                        Intent intent=new Intent(appActions.get(position));
                        intent.putExtra("app_package",getPackageName());
                        intent.putExtra("app_uid",getApplicationInfo().uid);
                        startActivity(intent);
                    }catch (Exception e1){
                        LogUtil.logInfo("这个真没有:"+appActions.get(position));
                    }

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sys);
        ButterKnife.bind(this);
        loadActions();
    }
}
