package evratix.android.utils;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * ContentValues的列表对象类。
 */
public class ListContentValues extends ArrayList<ContentValues> {
}
