/*
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler writes for an app:
 * it hands every lookup on to the app's own mapper (com.evsara.versant.DataBinderMapperImpl) and to the
 * mappers that one depends on, in order, and returns the first answer.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        addMapper(new com.evsara.versant.DataBinderMapperImpl());
    }

    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper m : mappers) {
            if (m.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding binding = m.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding binding = m.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers) {
            String name = m.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
