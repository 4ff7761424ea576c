/*
 * Wraps one UrlResponse and, for a 200 reply the caller wants parsed or for any 400 reply, fills
 * its own fields from the JSON body, then classifies the outcome. The constructor hands the body
 * to deserializeJsonToSelfAlternate, which lets Gson build a throwaway instance and copies its
 * non-null fields across. completeInit then calls isSuccess and, on failure, picks an
 * ErrorServiceError. The getters and setters expose the parsed fields, and TinStates turns a
 * per-tin error code into a state label.
 */
package com.evsara.mdt.network.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.evsara.mdt.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceResponse
{
	/**
	 * Set by parsing or by completeInit; once non-null, isSuccess reports failure whatever
	 * errorCode holds.
	 */
	private ErrorServiceError error;
	private UrlResponse httpResponse;

	/**
	 * The constructor sets this to true, but the parse step copies primitive fields
	 * unconditionally, so after a parsed body it holds the body's value or false.
	 */
	private boolean isTryAgain;

	private List results;

	/**
	 * Kept as a string but read with Integer.parseInt in isSuccess, completeInit and
	 * getServiceError, so a non-numeric value throws NumberFormatException there.
	 */
	private String errorCode;
	private String errorMessage;


	private int batchId;
	private String batchKey;

	private String notes;
	private Number crc16;

	private String filetype;

    private String cacheHost;
    private Number cachePort;

    private String filename;

	/**
	 * Filled from the JSON key tin_status by the Gson-based parse; deserializeJsonToSelf matches
	 * keys to Java names and skips it.
	 */
	@SerializedName("tin_status")
	public TinStates[] tin_States;

	/**
	 * The JSON key contains a space, so only this annotation lets Gson map it.
	 */
	@SerializedName("Tin List")
	private List<Integer> tinList;
	@SerializedName("startDate")
	private String startDate;
	@SerializedName("endDate")
	private String endDate;

	private Number ttl_seconds;
	private  Number starttime;
	private Number endtime;

	private Number call;
	private Number rectime;

	private Number resultCount;

	private String status;
	private Boolean expired;

    private List resourceFetchURL;

	private Number mastercall;

	private Number testcode;

	private String devname;

	private String LogLevel;

	/**
	 * Parses when the status is 200 and isParseResponse is true, or whenever it is 400. For
	 * example, a 404, or a 200 with isParseResponse false, leaves every parsed field unset and
	 * only completeInit runs. The bytes are decoded with the platform default charset.
	 */
	public ServiceResponse(UrlResponse urlResponse,boolean isParseResponse)
	{
		setIsTryAgain(true);		
		this.httpResponse = urlResponse;

		Logger.log(Logger.trace, "before parsing,isParseResponse:{} httpCode:{}", isParseResponse,this.httpResponse.getHttpStatusCode());

		if((this.httpResponse.getHttpStatusCode() == 200 && isParseResponse) || this.httpResponse.getHttpStatusCode() == 400)
		{
			Logger.log(Logger.debug, "should parse response ...");
			if(urlResponse.getResponseData() != null)
			{	
				Logger.log(Logger.debug, "parsing response");			
				String json = new String(urlResponse.getResponseData());			
				deserializeJsonToSelfAlternate(json);
			}
			else
			{
				Logger.log(Logger.debug, "not parsing response as responseData null");
			}
		}
		
		// Runs even when nothing was parsed, so a failed exchange still gets an error from the
		// HTTP layer.
		completeInit(urlResponse);		
	}


	public ServiceResponse(UrlResponse urlResponse)
	{
		this(urlResponse,true);
	}

	/**
	 * Picks the error in a fixed order: the body's numeric errorCode, then the UrlResponse error,
	 * then UnknownError. An error already set by a failed parse makes isSuccess false, so it is
	 * replaced here by that same order.
	 */
	public void completeInit(UrlResponse urlResponse)
	{
		Logger.log(Logger.trace, "completing");	
		if(!isSuccess())
		{
			if(getErrorCode() != null)
			{
				this.error = ErrorServiceError.getMDTErrorServiceError(Integer.parseInt(getErrorCode()));
				Logger.log(Logger.trace, "error object created from service response:{}",error.toString());
			}
			else if(urlResponse.getError() != null)
			{
				this.error = ErrorServiceError.getMDTErrorServiceError(urlResponse.getError());
				Logger.log(Logger.trace, "error object created from http error:{}",error.toString());
			}
			else
			{
				this.error = ErrorServiceError.UnknownError;
				Logger.log(Logger.trace, "error unknown, error object created:{}", error.toString());
			}
		}
	}

	/**
	 * Reflective parser that the constructor does not call. It sets each top-level key onto the
	 * declared field with the same Java name, so annotated keys such as tin_status or Tin List are
	 * logged as missing and skipped. A value Gson cannot convert to the field's type throws out of
	 * the loop.
	 */
	public void deserializeJsonToSelf(String json)
	{
		Logger.log(Logger.debug, "parsing response:{}", json);

        Gson gson = new Gson();
        JsonObject jObj = gson.fromJson(json, JsonObject.class);

        Set<Map.Entry<String, JsonElement>> jEntrySet = jObj.entrySet();

        for(Map.Entry<String, JsonElement> entry : jEntrySet)
        {
            String key = entry.getKey();
            try
            {
            	Logger.log(Logger.debug, "de-serializing field:{}", key);
                Field field = this.getClass().getDeclaredField(key);
				field.setAccessible(true);
                Type fldType = field.getGenericType();
                Object obj = gson.fromJson(entry.getValue(), fldType);
                field.set(this, obj);
            }
            catch (NoSuchFieldException nsfExc)
            {
            	Logger.log(Logger.warn, "nsfExc exception, field:{} not found ... ignoring", nsfExc.getMessage());
            }
            catch (IllegalAccessException iaExc)
            {
            	Logger.log(Logger.warn, "iaExc exception {}, ignoring", iaExc.getMessage());
            }
        }
        Logger.log(Logger.debug, "parsing completed");
    }

	public void deserializeJsonToSelfAlternate(String json)
	{
		Logger.log(Logger.debug, "parsing response:{}", json);

		Gson gson = new Gson();

		ServiceResponse temp;
		try
		{
			// Gson builds temp without running this class's constructors, so its httpResponse and
			// error stay null unless the body names them.
			temp = gson.fromJson(json,ServiceResponse.class);
		}
		catch (JsonParseException e)
		{
			Logger.log(Logger.warn, "response body not parsed:{}", e.getMessage());
			this.error = ErrorServiceError.UnknownError;
			return;
		}
		if(temp == null)
		{
			Logger.log(Logger.warn, "response body empty, nothing parsed");
			this.error = ErrorServiceError.UnknownError;
			return;
		}

		// copy every non-null instance field of the parsed object onto this one
		for (Field field : temp.getClass().getDeclaredFields()){
			try
			{
				if(!Modifier.isStatic(field.getModifiers()))
				{
					// Only null skips a copy; primitive fields such as batchId and isTryAgain box
					// to non-null values and so always overwrite this object's.
					if(field.get(temp) != null)
						this.getClass().getDeclaredField(field.getName()).set(this,field.get(temp));
				}
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				Logger.log(Logger.error, "error", e);
				e.printStackTrace();
			}
		}
		Logger.log(Logger.debug, "parsing completed");
	}

	/**
	 * Fails on a bad transfer or any set error; otherwise succeeds when errorCode is absent or
	 * parses to zero. For example, "0" gives true and "17" gives false.
	 */
	public boolean isSuccess()
	{
		if(!httpResponse.isTransferOK() || error != null)
		{
			Logger.log(Logger.debug, "return FALSE for isSuccess - isTransferOk:{} error:{}", httpResponse.isTransferOK(), error);
			return false;
		}
		else if(getErrorCode() == null || (getErrorCode() != null && Integer.parseInt(getErrorCode())==0) )
			return true;
		return false;
	}

	public ServiceResponse.TinStates[] getTin_States() {
    	return tin_States;
	}

	/**
	 * Returns null unless both the code and the message came back in the body.
	 */
	public com.evsara.mdt.system.Error getServiceError()
	{
		if(errorCode != null && errorMessage != null)
			return com.evsara.mdt.system.Error.create(Integer.parseInt(errorCode), errorMessage);
		return null;
	}
	public List getResults() {
		return results;
	}

	public ErrorServiceError getError() {
		return error;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public int getBatchId() {
		return batchId;
	}

	public Number getCrc16() {
		return crc16;
	}

	@Override
	public String toString() {
		return "ServiceResponse{" +
				"error=" + error +
				", httpResponse=" + httpResponse +
				", errorCode='" + errorCode + '\'' +
				", errorMessage='" + errorMessage + '\'' +
				'}';
	}

	public String getFiletype() {
		return filetype;
	}

    public String getFilename() {
        return filename;
    }

    public List<Integer> getTinList() {
        return tinList;
    }

    public String getBatchKey() {
        return batchKey;
    }

    public String getCacheHost() {
        return cacheHost;
    }

    public String getStartDate() {
        return startDate;
    }

    public Number getTtl_seconds() {
        return ttl_seconds;
    }

    public String getStatus() {
        return status;
    }

    public Number getStarttime() {
        return starttime;
    }

    public Number getEndtime() {
        return endtime;
    }

    public UrlResponse getHttpResponse() {
        return httpResponse;
    }

    public Number getCall() {
        return call;
    }

    public Number getRectime() {
        return rectime;
    }

    public Number getResultCount() {
        return resultCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNotes() {
        return notes;
    }

    public Number getCachePort() {
        return cachePort;
    }

    public boolean getIsTryAgain() {
        return isTryAgain;
    }

    public List getResourceFetchURL() {
        return resourceFetchURL;
    }

    public Boolean getExpired() {
        return expired;
    }

    public Number getMastercall() {
        return mastercall;
    }

    public Number getTestcode() {
		return testcode;
	}

    public String getDevname() {
        return devname;
    }

	public String getLogLevel() {
		return LogLevel;
	}

	public void setIsTryAgain(boolean isTryAgain) {
		this.isTryAgain = isTryAgain;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setResults(List results) {
		this.results = results;
	}

	public void setCrc16(Number crc16) {
		this.crc16 = crc16;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setCacheHost(String cacheHost) {
		this.cacheHost = cacheHost;
	}

	public void setCachePort(Number cachePort) {
		this.cachePort = cachePort;
	}

	public void setTtl_seconds(Number ttl_seconds) {
		this.ttl_seconds = ttl_seconds;
	}

	public void setStarttime(Number starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(Number endtime) {
		this.endtime = endtime;
	}

	public void setCall(Number call) {
		this.call = call;
	}

	public void setRectime(Number rectime) {
		this.rectime = rectime;
	}

	public void setResultCount(Number resultCount) {
		this.resultCount = resultCount;
	}

	public void setResourceFetchURL(List resourceFetchURL) {
		this.resourceFetchURL = resourceFetchURL;
	}

	public void setMastercall(Number mastercall) {
		this.mastercall = mastercall;
	}

	public void setTestcode(Number testcode) {
		this.testcode = testcode;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public void setLogLevel(String logLevel) {
		LogLevel = logLevel;
	}

	/**
	 * Derives state from errorcode: null keeps Available, any code becomes Used, and a code
	 * containing 103 becomes Expired. So "103" and "E1034" give Expired, while "101" gives Used.
	 */
	public static class TinStates
	{
		public int tin;
		public String state = "Available";
		public String errorcode;

		public TinStates(int tin,String errorcode)
		{
			this.tin = tin;
			this.errorcode = errorcode;

			if(errorcode != null)
			{
				state = "Used";
				if(errorcode.contains("103"))
					state = "Expired";
			}
		}

		@Override
		public String toString() {
			return "TinStates{" +
					"tin=" + tin +
					", state='" + state + '\'' +
					", errorcode='" + errorcode + '\'' +
					'}';
		}
	}
}
