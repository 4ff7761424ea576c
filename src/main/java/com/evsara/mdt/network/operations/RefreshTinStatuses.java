package com.evsara.mdt.network.operations;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;

import java.util.List;

/**
 * Asks the exam service for the state of TINs: GET {root}/{tinStatus}?tins=1,2,3, answered with
 * {"tin_status":[{"tin","state","errorcode"}]} in the order asked.
 */
public class RefreshTinStatuses extends NetworkOperation
{
    public String setUrl(List<Integer> tins)
    {
        StringBuilder list = new StringBuilder();
        for (Integer tin : tins)
        {
            if (list.length() > 0)
                list.append(',');
            list.append(tin);
        }
        NetworkConfig config = NetworkConfig.getInstance();
        requestUrl = String.format("%s/%s?tins=%s", config.getPrimaryServiceRootUrl(), config.getTinStatusRelativeUrl(), list);
        Logger.log(Logger.debug, "tin status url:{}", requestUrl);
        return requestUrl;
    }
}
