/*
 * The data-binding mapper of the coreUI module, which has no layouts of its own either: it answers
 * as coreExtension's does, no layout and no property id.
 */
package com.lanlatix.coreUI;

public class DataBinderMapperImpl extends com.lanlatix.coreExtension.DataBinderMapperImpl {
}
