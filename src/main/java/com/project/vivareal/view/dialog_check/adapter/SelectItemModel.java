package com.project.vivareal.view.dialog_check.adapter;

import androidx.databinding.BaseObservable;

/**
 * Row model of a check-list dialog, the variable "model" of the adapter_select_item(_title) bindings,
 * which observe it for property changes.
 */
public class SelectItemModel extends BaseObservable {
}
