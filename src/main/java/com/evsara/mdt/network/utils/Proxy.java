package com.evsara.mdt.network.utils;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * The caching proxy that asset downloads may go through. It is used only while it is both on
 * and configured with a host and port.
 */
public class Proxy
{
    private boolean isOn;
    private String address;
    private int port;

    public void setProxyOn()
    {
        isOn = true;
    }

    public void setProxyOff()
    {
        isOn = false;
    }

    /**
     * Takes the system's HTTP proxy (http.proxyHost / http.proxyPort) when one is set; otherwise
     * the proxy stays unconfigured.
     */
    public void configure() throws IOException
    {
        String host = System.getProperty("http.proxyHost");
        String portValue = System.getProperty("http.proxyPort");
        if (host == null || host.isEmpty())
            return;
        try
        {
            if (!configureWithHost(host, portValue == null ? 80 : Integer.parseInt(portValue)))
                throw new IOException("invalid proxy " + host + ":" + portValue);
        }
        catch (NumberFormatException e)
        {
            throw new IOException("invalid proxy port " + portValue, e);
        }
    }

    public synchronized boolean configureWithHost(String host, int port)
    {
        if (host == null || host.isEmpty() || port <= 0 || port > 65535)
            return false;
        this.address = host;
        this.port = port;
        return true;
    }

    public synchronized String getAddress()
    {
        return address;
    }

    public synchronized int getPort()
    {
        return port;
    }

    public boolean isProxyOn()
    {
        return isOn;
    }

    public synchronized boolean isProxyConfigured()
    {
        return address != null;
    }

    public boolean isProxyInUse()
    {
        return isOn && isProxyConfigured();
    }

    public synchronized String getProxyUrl()
    {
        return address == null ? null : "http://" + address + ":" + port;
    }

    /**
     * The java.net proxy to open connections through, NO_PROXY when not in use.
     */
    public java.net.Proxy asNetProxy()
    {
        if (!isProxyInUse())
            return java.net.Proxy.NO_PROXY;
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(getAddress(), getPort()));
    }

    @Override
    public String toString()
    {
        return "Proxy{on=" + isOn + ", " + getProxyUrl() + '}';
    }
}
