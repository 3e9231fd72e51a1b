// Stand-in for OkGo 3.x (not served): transfer progress; the stand-in reports none.
package com.lzy.okgo.model;

public class Progress {
}
