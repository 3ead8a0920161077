/*
 * Keeps one process-wide string, empty by default, that callers read and replace through static
 * accessors.
 */
package com.zenrorio.salongame;

public class AppIndexingData {
	//保存做搜索用到的IntentData,传递给lua程序，如果不为空则认为调用了Deep Link
	//后面逻辑就是先不做NewsBlast
	private static String data = "";
	static public String getData()
	{
		return data;
	}

	static	public void setData(String s)
	{
		data = s;
	}
}
