package evratix.um.client.infoquery;

import android.app.Activity;

import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import java.util.ArrayList;

import evratix.um.client.my_interface.OnTypeChangedListener;

public class BindSource {

    public BindSource() {
    }

    public BindSource(Activity ct, SpinnerEx sp) throws Exception {
        bind(ct, sp);
    }

    private Activity activity;
    private SpinnerEx spSourceName;
    private OnTypeChangedListener mOnTypeChangedListener;

    public void bind(Activity ct, SpinnerEx sp) throws Exception {
        this.activity = ct;
        this.spSourceName = sp;
        SpinnerAdapter<SourceNameBean> spinnerAdapter = new SpinnerAdapter<SourceNameBean>(this.activity, makeData());
        this.spSourceName.setAdapter(spinnerAdapter);
        this.spSourceName.setSelection(0);
    }

    private ArrayList<SourceNameBean> makeData() {
        ArrayList<SourceNameBean> list = new ArrayList<SourceNameBean>();
        // Index 0 is selected by default. Its id of -1 stands for all sources. Ids 1 to 4 are what
        // getSourceId returns for the other choices.
        list.add(new SourceNameBean("所有案件", -1));
        list.add(new SourceNameBean("核实案件", 1));
        list.add(new SourceNameBean("核查案件", 2));
        list.add(new SourceNameBean("简易案件", 3));
        list.add(new SourceNameBean("一般案件", 4));
        return list;
    }

    /**
     * 获取 案件来源类型 id
     */
    public int getSourceId() {
        // This cast holds only for adapters built by makeData. bind must have run, or there is no
        // selected item to read.
        int sourceId = ((SourceNameBean) spSourceName.getSelectedItem()).sourceId;
        return sourceId;
    }

    private class SourceNameBean {
        public String sourceName;
        public int sourceId;

        public SourceNameBean(String name, int id) {
            sourceName = name;
            sourceId = id;
        }

        @Override
        public String toString() {
            return sourceName.toString();
        }
    }

}
