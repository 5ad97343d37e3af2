package com.welravia.android.mc.util;

public class Placeholder
{
}
