/*
 * Multi-type list adapter for a recommendation feed: it registers one sub-adapter per row kind,
 * keeps the raw feed in dataList, and on each refresh rebuilds the inherited items list that the
 * base class renders. The rebuild runs three passes. It drops stages that have no non-empty sub,
 * inserts AdPosition markers at the ad slots AdListManager holds under "recommen", then expands
 * each stage into one BeanRecommenAdapterUse row per sub with items. addItems, setItems and
 * removeRecommen change dataList and then refresh, so items is derived from dataList. The group
 * checks compare neighbouring rows to find stage boundaries.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import android.app.Activity;

import app.collections.KeyValueList;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterAD;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterBigPic;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterDoubleText;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterFixedBottom;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterHuatiOne;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterHuatiTow;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterLOLChess;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterNotDel;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterOnSaleLol;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterSaishiBig;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterSaishiSmall;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterSingleTextWithTag;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterSquare;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters.AdapterTool;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecommenMulti extends AdapterMultyType {


    /**
     * Raw feed entries before expansion: FirstStageBean stages and any other row objects. It is
     * public, so outside edits take effect only on the next refresh().
     */
    public List dataList = new ArrayList();

    public AdapterRecommenMulti(Activity activity) {
        super(activity);
        addType(new AdapterFixedBottom(activity));
        addType(new AdapterSingleTextWithTag(activity));
        addType(new AdapterDoubleText(activity));
        addType(new AdapterSaishiSmall(activity));
        addType(new AdapterSaishiBig(activity));
        addType(new AdapterOnSaleLol(activity));
        addType(new AdapterHuatiOne(activity));
        addType(new AdapterHuatiTow(activity));
        addType(new AdapterTool(activity));
        addType(new AdapterSquare(activity));
        addType(new AdapterBigPic(activity));
        addType(new AdapterAD(activity));
        addType(new AdapterLOLChess(activity));
        addType(new AdapterNotDel(activity));
    }

    /**
     * Example: dataList is [A, B, X], with one ad slot keyed 2. Stage A has subs [empty, 2 items,
     * 1 item], stage B has only empty subs, and X is another object. Pass one leaves [A, X]. Pass
     * two gives [A, AdPosition(2), X]. Pass three gives [Use(A,1), Use(A,2), AdPosition(2), X].
     */
    private void rebuildItems() {
        // drop stages that have no sub with items
        List ret = new ArrayList();
        for (Object object : dataList) {
            if (object instanceof BeanRecommen.FirstStageBean) {
                // getSubs() must not return null here, or size() throws NullPointerException.
                List<BeanRecommen.FirstStageBean.SubBean> subs = ((BeanRecommen.FirstStageBean) object).getSubs();
                boolean add = false;
                for (int i = 0; i < subs.size(); i++) {
                    BeanRecommen.FirstStageBean.SubBean subBean = subs.get(i);
                    if (subBean.getItems() == null || subBean.getItems().size() == 0)
                        continue;
                    add = true;
                    break;
                }
                if (add)
                    ret.add(object);
            } else {
                ret.add(object);
            }
        }
        // The filtered result is written back into dataList itself, so dropped stages also leave
        // the source list.
        dataList.clear();
        dataList.addAll(ret);

        // insert ad placeholders at their 1-based positions
        KeyValueList<Integer, List<com.pelrodex.advertnew.ADOneBean>> tagAds = AdListManager.getInstance().getTagAds("recommen");
        // Keys are 1-based slot numbers counted over stage-level entries, before expansion into
        // rows. Each insert shifts later entries by one, so where a marker lands depends on key
        // order.
        List<Integer> keys = tagAds.getKeys();
        List newList = new ArrayList();
        newList.addAll(dataList);
        for (Integer index : keys) {
            List<com.pelrodex.advertnew.ADOneBean> oneList = tagAds.get(index);
            if (oneList == null || oneList.size() == 0)
                continue;
            // Slot 3 gives index 2, so the marker becomes the third entry. A slot below 1 would
            // give a negative index and add() would throw.
            int realPosition = index - 1;
            // With 3 entries, slot 4 gives index 3 and 3 <= 3 breaks, so no marker is appended at
            // the very end. Every later key is skipped too.
            if (newList.size() <= realPosition)
                break;
            com.pelrodex.home.main.activity.fragments.fragmentrecommen.ad.AdPosition adPosition = new com.pelrodex.home.main.activity.fragments.fragmentrecommen.ad.AdPosition();
            adPosition.position = index;
            newList.add(realPosition, adPosition);
        }

        // flatten each stage into one row per sub with items
        List ret2 = new ArrayList();
        for (Object o : newList) {
            if (o instanceof BeanRecommen.FirstStageBean) {
                BeanRecommen.FirstStageBean bean = (BeanRecommen.FirstStageBean) o;
                List<BeanRecommen.FirstStageBean.SubBean> subs = bean.getSubs();
                for (int i = 0; i < subs.size(); i++) {
                    BeanRecommen.FirstStageBean.SubBean subBean = subs.get(i);
                    if (subBean.getItems() == null || subBean.getItems().size() == 0)
                        continue;
                    BeanRecommenAdapterUse beanUse = new BeanRecommenAdapterUse();
                    // The sub's index in the original subs list, counting skipped empty subs, so
                    // getSubBean() finds the right sub: subs [empty, X, Y] give positions 1 and 2.
                    beanUse.position = i;
                    beanUse.bean = bean;
                    ret2.add(beanUse);
                }
            } else {
                ret2.add(o);
            }
        }
        items.clear();
        items.addAll(ret2);
    }


    @Override
    public void addItems(List items) {
        // The parameter items shadows the inherited field; new entries go into dataList and the
        // whole list is rebuilt, ad markers included.
        dataList.addAll(items);
        refresh();
    }

    @Override
    public void setItems(List data) {
        dataList.clear();
        dataList.addAll(data);
        refresh();
    }

    @Override
    public void refresh() {
        rebuildItems();
        super.refresh();
    }


    /**
     * True unless the next row is a BeanRecommenAdapterUse of the same stage, compared by
     * reference. For rows [Use(A,1), Use(A,2), X], position 0 gives false and 1 gives true.
     */
    public boolean isLastInGroup(int position) {
        if (items.size() > position + 1) {
            Object nowObject = items.get(position);
            Object nextObject = items.get(position + 1);
            if (nowObject instanceof BeanRecommenAdapterUse && nextObject instanceof BeanRecommenAdapterUse) {
                BeanRecommenAdapterUse nowBean = (BeanRecommenAdapterUse) nowObject;
                BeanRecommenAdapterUse nextBean = (BeanRecommenAdapterUse) nextObject;
                if (nowBean.bean == nextBean.bean)
                    return false;
            }
        }
        return true;
    }

    /**
     * Mirror of isLastInGroup that looks at the row at position - 1; position 0 is always first.
     */
    public boolean isFirstInGroup(int position) {
        if (position >= 1) {
            Object nowObject = items.get(position);
            Object nextObject = items.get(position - 1);
            if (nowObject instanceof BeanRecommenAdapterUse && nextObject instanceof BeanRecommenAdapterUse) {
                BeanRecommenAdapterUse nowBean = (BeanRecommenAdapterUse) nowObject;
                BeanRecommenAdapterUse nextBean = (BeanRecommenAdapterUse) nextObject;
                if (nowBean.bean == nextBean.bean)
                    return false;
            }
        }
        return true;
    }

    public void removeRecommen() {
        // Removes only the first BeanRecommen found, then refreshes. The break right after
        // remove() is required, since continuing a for-each over an ArrayList after removing from
        // it throws ConcurrentModificationException. With no match nothing changes.
        for (Object obj : dataList) {
            if (obj instanceof BeanRecommen) {
                dataList.remove(obj);
                refresh();
                break;
            }
        }
    }
}
