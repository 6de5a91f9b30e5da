/*
 * Hosts six buttons whose clicks, routed through onViewClicked, each run a small logging
 * experiment: reflection on NameBean, a dynamic proxy over NameProvider, an AtomicInteger
 * increment, a FutureTask on a worker thread, and per-thread ThreadLocal values. ButterKnife.bind
 * in onCreate fills the button fields and wires the click handler, so the fields are null until
 * then. Every experiment starts on the UI thread when its button is clicked, so any step that
 * blocks holds up the screen.
 */
package com.brilero.nowvideochat.common.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public class TestActivity extends BaseActivity {

    @BindView(R.id.bt_cas)
    Button btCAS;
    @BindView(R.id.bt_daili)
    Button btDaili;
    @BindView(R.id.bt_fanshe)
    Button btFanshe;
    @BindView(R.id.bt_future)
    Button btFuture;
    @BindView(R.id.bt_thread_local)
    Button btThreadLocal;
    @BindView(R.id.bt_unsafe)
    Button btUnsafe;

    /**
     * 测试反射
     */
    private void testFanShe() {

        try {
            // Looks up the constructor that takes one String; setAccessible(true) turns off access
            // checks, so the same steps would also work on a non-public member.
            Constructor<NameBean> declaredConstructor = NameBean.class.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
            NameBean test = declaredConstructor.newInstance("aaa");

            Field name = NameBean.class.getDeclaredField("name");
            name.setAccessible(true);

            Method getName = NameBean.class.getDeclaredMethod("getName");
            getName.setAccessible(true);
            // Both reads log "aaa": first through the getter invoked by reflection, then by
            // reading the field directly.
            LogUtil.logInfo("getName.invoke(test):" + getName.invoke(test));
            LogUtil.logInfo("name.get(test)" + name.get(test));

            // Writing the field directly skips both the constructor and any setter, so the next
            // read logs "123".
            name.set(test, "123");
            LogUtil.logInfo("name.get(test)" + name.get(test));


        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }


    /**
     * 测试动态代理<br/>
     * 1、生成代理对象 Proxy.newProxyInstance
     * 2、实现InvocationHandler下invoke逻辑
     */
    private void testProxy() {

        NameBean nameBean = new NameBean("aaa");
        InvocationHandler handler = new TimingHandler(nameBean);
        // The proxy implements only NameProvider, so it must be cast to that interface and not to
        // NameBean; every call on it goes to TimingHandler.invoke.
        NameProvider proxy = (NameProvider) Proxy.newProxyInstance(NameProvider.class.getClassLoader(),
                new Class[]{NameProvider.class}, handler);
        LogUtil.logInfo("name:" + proxy.getName());
    }

    /**
     * Wraps any target object: each call is logged, forwarded to the target with the same
     * arguments, timed in milliseconds, and its result is returned unchanged.
     */
    public class TimingHandler implements InvocationHandler {

        private Object target;

        public TimingHandler(Object target) {
            this.target = target;
        }

        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            LogUtil.logInfo("start");
            long start = System.currentTimeMillis();
            // If the target method throws, Method.invoke wraps the exception in
            // InvocationTargetException, which leaves invoke before the cost line is logged.
            Object object = method.invoke(target, args);
            LogUtil.logInfo(method.getName() + " cost time is:" + (System.currentTimeMillis() - start));
            LogUtil.logInfo("begin");
            return object;
        }
    }


    /**
     * 测试CAS
     */
    private void testCas() {

        AtomicInteger atomicInteger = new AtomicInteger();
        atomicInteger.incrementAndGet();


    }

    /**
     * 测试Unsafe
     */
    private void testUnsafe(){

    }


    /**
     * 测试Future
     */
    private void testFuture() {

        Callable<Integer> listenResult = new Callable<Integer>() {
            // compute can be reached only through call, because the extra method of an anonymous
            // type cannot be called from outside it.
            public Integer compute() throws Exception {
                LogUtil.logInfo("call start");
                Thread.sleep(3000);
                return 100;
            }

            @Override
            public Integer call() throws Exception {
                return compute();
            }
        };


        FutureTask<Integer> task = new FutureTask<>(listenResult);
        Thread thread = new Thread(task);
        thread.start();
        int result = 0;
        try {
            LogUtil.logInfo("开始获取结果");
            // get blocks the calling thread, here the UI thread, until the worker wakes about 3
            // seconds later and yields 100; on interruption or failure, result stays 0.
            result = task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        LogUtil.logInfo("result:" + result);


    }


    /**
     * Static, so one instance is shared by every TestActivity, but each thread reads only the
     * value it set itself.
     */
    private static ThreadLocal<Integer> threadLocal = new ThreadLocal<>();

    /**
     * 测试ThreadLocal
     */
    private void testThreadLocal() {

        threadLocal.set(10);
        LogUtil.logInfo("UI线程:" + threadLocal.get());

        new Thread(new Runnable() {
            @Override
            public void run() {
                threadLocal.set(100);
                LogUtil.logInfo("子线程1:" + threadLocal.get());
            }
        }).start();
        // Still logs 10: the workers' set calls change only their own thread's slot, whatever
        // order they run in.
        LogUtil.logInfo("UI线程:" + threadLocal.get());

        new Thread(new Runnable() {
            @Override
            public void run() {
                threadLocal.set(200);
                LogUtil.logInfo("子线程2:" + threadLocal.get());
            }
        }).start();

        // After 500 ms the Runnable runs on the UI thread through the view's message queue, so it
        // again logs 10 and not 100 or 200.
        btThreadLocal.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("UI线程:" + threadLocal.get());
            }
        }, 500);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must come after setContentView, because binding looks up the button ids in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_thread_local, R.id.bt_future, R.id.bt_unsafe, R.id.bt_cas, R.id.bt_fanshe, R.id.bt_daili})
    public void onViewClicked(View view) {
        // The ids here must match the list in @OnClick; an id in that list with no case here is
        // ignored.
        switch (view.getId()) {
            case R.id.bt_thread_local:
                testThreadLocal();
                break;
            case R.id.bt_future:
                testFuture();
                break;
            case R.id.bt_unsafe:
                testUnsafe();
                break;
            case R.id.bt_cas:
                testCas();
                break;
            case R.id.bt_fanshe:
                testFanShe();
                break;
            case R.id.bt_daili:
                testProxy();
                break;
        }
    }
}
