package com.nd.cloudatlas.log;

/** Where CloudLog writes its lines. */
public interface ILogInterface {
    void d(String msg);

    void w(String msg);

    void e(String msg);

    void e(String msg, Throwable tr);
}
