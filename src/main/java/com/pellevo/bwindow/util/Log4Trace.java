/*
 * Static logging helpers that send text to Android's log under the shared tag MyTag, all gated by
 * isOpen, plus a stack-trace formatter and a writer to a fixed file on external storage. show
 * finds its caller's class, method and line, then logs that origin, the message and a blank line
 * through e.
 */
package com.pellevo.bwindow.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Log4Trace {
	static final String CLASS_METHOD_LINE_FORMAT = "%s.%s()  Line:%d"; // 用于格式化日志信息的常量
	/**
	 * Public and mutable, so any caller can change the tag for every later log call.
	 */
	public static String MyTag = "MyTag";
	/**
	 * When false, show and the five level methods log nothing; the other two methods ignore it.
	 */
	static boolean isOpen = true;

	/**
	 * 获取日志信息：在哪个类的哪行代码执行的哪个方法
	 */
	@SuppressWarnings("WeakerAccess")
	public static void show(Object msg) {
		if (isOpen) {
			// On Android the first frames belong to the stack walk and to show itself, so index 3
			// is the method that called show.
			StackTraceElement traceElement = Thread.currentThread()
					.getStackTrace()[3];
			String logText = String.format(CLASS_METHOD_LINE_FORMAT, // 信息格式
					traceElement.getClassName(), // 类名
					traceElement.getMethodName(), // 方法名
					traceElement.getLineNumber()); // 行号
			e("信息来自:" + logText);
			e(String.valueOf(msg));
			e(" ");
		}
	}

	// 下面五个是默认tag的函数
	public static void v(String msg) {
		if (isOpen)
			Log.v(MyTag, msg);
	}

	public static void d(String msg) {
		if (isOpen)
			Log.d(MyTag, msg);
	}

	public static void i(String msg) {
		if (isOpen)
			Log.i(MyTag, msg);
	}

	public static void w(String msg) {
		if (isOpen)
			Log.w(MyTag, msg);
	}

	public static void e(String msg) {
		if (isOpen)
			Log.e(MyTag, msg);
	}

	// 获取错误的全部信息用于写入文件
	public static String getExceptionAllInformation(Exception ex) {
		String ret = "";
		StackTraceElement[] stackArray = ex.getStackTrace();
		for (StackTraceElement s : stackArray) {
			// Only the frames are kept, each tab-indented and ending in CRLF; the message and
			// cause are left out, and an empty trace gives an empty string.
			ret += "\tat " + s + "\r\n";
		}
		return ret;
	}

	public static boolean outputToTxt(String content) {
		FileOutputStream fout = null;// 文件输出流对象
		File file = new File("/sdcard/com.mk.docqian", "hello.txt");
		if (!file.exists()) { // 判断要生成的文件对象是否存在
			try {
				file.createNewFile(); // 生成指定文件
			} catch (IOException e) {
				e.printStackTrace(); // 显示异常栈
			}
		} // 结束if
		try {
			// Opening without append truncates the file, so each call replaces earlier content;
			// open or write failures return false, while flush or close failures are only logged
			// and still return true.
			fout = new FileOutputStream(new File(
					"/sdcard/com.mk.docqian/hello.txt")); // 创建文件输出流对象
			String str = new String(content);
			byte bytes[] = str.getBytes("UTF-8");// 字符串转为二进制数组
			try {
				fout.write(bytes); // 向指定文件中写出二进制数组
				System.out.println("写进去了没");
			} catch (Exception e1) {
				e1.printStackTrace();
				show(e1);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace(); // 显示异常栈
			show(e);
			return false;
		} finally { // finally块
			if (fout != null) { // 判断文件输出流对象是否不等于空
				try {
					fout.flush();
				} catch (IOException e) {
					show(e);
				}
				try {
					fout.close(); // 关闭文件输出流对象
				} catch (IOException e1) {
					show(e1);
				}
			}
		} // 结束fianlly块
		return true;
	}

}
