package com.evsara.mdt.network.operations;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.ServiceResponse;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Registers the start of a test with the exam service, which answers with a new master call
 * number ({"mastercall":n}) and marks the TIN used.
 */
public class StartExam extends NetworkOperation
{
    public StartExam()
    {
        requestUrl = null;
    }

    /**
     * POST {root}/{startExam}/tin/{pin}/localCall/{localCall}/telServer/{telServer}/deviceName/{device}/retry/{retry}.
     * The test code is not part of the url.
     */
    public String setUrl(String testCode, String pin, String localCall, long telServer, String deviceName, boolean retry) throws IOException
    {
        NetworkConfig config = NetworkConfig.getInstance();
        requestUrl = String.format("%s/%s/tin/%s/localCall/%s/telServer/%d/deviceName/%s/retry/%s",
                config.getPrimaryServiceRootUrl(), config.getStartExamRelativeUrl(), pin, localCall, telServer,
                URLEncoder.encode(deviceName, "UTF-8"), retry);
        Logger.log(Logger.debug, "start exam url:{}, test code:{}", requestUrl, testCode);
        return requestUrl;
    }

    @Override
    public ServiceResponse execute() throws IOException
    {
        startRecordingRequestStats();
        urlRequest = getStandardUrlRequest();

        ServiceResponse serviceResponse = recordResponse(new ServiceResponse(urlConn.upload(urlRequest, new byte[0])));
        if (serviceResponse.isSuccess())
            Logger.log(Logger.info, "exam started, master call:{}", serviceResponse.getMastercall());
        return serviceResponse;
    }
}
