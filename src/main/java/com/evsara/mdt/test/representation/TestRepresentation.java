package com.evsara.mdt.test.representation;

/**
 * What the engine needs of a parsed test definition, whatever its format.
 */
public class TestRepresentation {

    protected boolean isDryRun;
    protected String masterCall;

    private String identifier;
    private String localCall;
    private String telServer;
    private String errorCode;

    public boolean getIsDryRun() { return isDryRun; }
    public void setIsDryRun(boolean isDryRun) { this.isDryRun = isDryRun; }
    public String getMasterCall() { return masterCall; }
    public void setMasterCall(String masterCall) { this.masterCall = masterCall; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getLocalCall() { return localCall; }
    public void setLocalCall(String localCall) { this.localCall = localCall; }
    public String getTelServer() { return telServer; }
    public void setTelServer(String telServer) { this.telServer = telServer; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
}
