// Stand-in for the DBFlow library's BaseModel (outside code): a model stored through the adapter
// that its database definition holds for its class.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel implements Model {

    @Override
    public void save() {
        adapter().save(this);
    }

    @Override
    public void insert() {
        adapter().insert(this);
    }

    @Override
    public void update() {
        adapter().update(this);
    }

    @Override
    public void delete() {
        adapter().delete(this);
    }

    @Override
    public boolean exists() {
        return adapter().exists(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
