package com.selrorix;

public final class R {

}
