/*
 * Holds a list of EmulatorModel entries under a data field; unlike its sibling models it does not
 * extend BaseModel.
 */
package com.evvenix.lol.model;

import java.util.List;

public class EmulatorListModel {
    private List<EmulatorModel> data;

    public List<EmulatorModel> getData() {
        return data;
    }

    public void setData(List<EmulatorModel> data) {
        this.data = data;
    }
}
