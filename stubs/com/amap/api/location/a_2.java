// Stand-in for the location options of AMap's location SDK (not served here): the fields that the
// app sets. The stand-in client reads none of them.
package com.amap.api.location;

public class a_2 {
    public enum a_3 { Hight_Accuracy }

    public a_3 k;
    public boolean o;
    public boolean p;
}
