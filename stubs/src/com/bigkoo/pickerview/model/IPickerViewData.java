// Stand-in for the bigkoo pickerview library: an option that supplies its own display text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
