package com.evsara.mdt.resources;

import com.evsara.mdt.system.Error;

/**
 * Told by the SystemResourceMgr how provisioned (downloaded) resources end.
 */
public interface ProvisionedResourceDelegate {

    void resourceProvisioned(SystemResource resource);

    void resourceProvisionFatalError(SystemResource resource, Error error);

    /**
     * The fatal error seen so far, or null.
     */
    Error getDownloadFatalError();
}
