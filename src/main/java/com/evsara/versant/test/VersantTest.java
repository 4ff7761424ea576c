/*
 * Loads a speaking test's definition, builds its execution queue and records its start state on
 * disk. load runs first: it parses the definition from disk or downloads it through
 * downloadTestDefinition, checks the on-disk TestDescriptor to decide whether a local test may
 * resume, must be refused or must be downloaded again, and then matches the test's resources
 * against the resource manager. build then uses testRepresentation and the rid lookup filled by
 * load to provision resources, count questions into numOfQuestions and queue one ExecutionUnit per
 * item. startTest or setupTestDescriptorForPreDownload later write that count and the definition's
 * limits into a TestDescriptor inside an exclusive transaction.
 */
package com.evsara.versant.test;

import valueholders.CountValueHolder;
import valueholders.DateValueHolder;

import android.util.Pair;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.DownloadExam;
import com.evsara.mdt.network.operations.StartExam;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.ErrorServiceError;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.ExecutionDetour;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.ExecutionUnit;
import com.evsara.mdt.test.Test;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.utils.Stopwatch;
import com.evsara.versant.states.TestMode;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Display;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.representation.alternateImplementation.RecordAction;
import com.evsara.versant.test.representation.alternateImplementation.Resource;
import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;
import com.evsara.versant.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class VersantTest extends Test {
	
	/**
	 * Passed to the base constructor and to every TestMgr path, space and folder call in this
	 * class, so all of them resolve with this one value.
	 */
	public static final String TEST_CODE = null;

	/**
	 * Parsed test definition. load sets it from the disk copy and downloadTestDefinition sets it
	 * from the downloaded temp file. build, startTest and the question counters dereference it, so
	 * one of those must have succeeded first.
	 */
	private com.evsara.versant.test.representation.alternateImplementation.Test testRepresentation;

	/**
	 * Rid to Resource map, rebuilt on every load and read by checkAndProvisionResource during
	 * build, so build needs a completed load.
	 */
	private HashMap<String, Resource> resourceId2ResourceLookup;
	
	/**
	 * Copied into the descriptor's VRM flag by startTest and setupTestDescriptorForPreDownload.
	 */
	private boolean isProctored;
	private boolean isPracticeTest = false ;

	/**
	 * Static, so one value is shared by every instance; it starts as SPEAKER.
	 */
	public static TestMode mCurrentTestMode = TestMode.SPEAKER;	
	

	/**
	 * Delegates entirely to the base constructor; the IOException comes from there.
	 */
	public VersantTest(String testId, SystemResourceMgr sysMapper) throws IOException {

		super(testId, TEST_CODE,sysMapper);
	}


	/**
	 * Looks up the id, appends the Resource to the caller's list, then provisions it through
	 * resourceMgr when it has a rid and attaches the returned SystemResource. An interrupted
	 * provisioning is only logged, so the resource stays in the list without setSystemResource
	 * having been called.
	 */
	private void checkAndProvisionResource(String resourceId, ArrayList<Resource> unitTestResources)
	{
		try {
			Resource testResource = resourceId2ResourceLookup.get(resourceId);
			// Added before the rid check, so a resource without a rid still reaches the execution
			// unit in build.
			unitTestResources.add(testResource);

			if (testResource.getRid() == null)
				return;

			Logger.log(Logger.debug, "Provisioning resource: {}", testResource.getRid());

			// provisionResource is the call that can throw the InterruptedException handled below.
			SystemResource sysResource = resourceMgr.provisionResource(testResource.getRid());

			testResource.setSystemResource(sysResource);
		}
		catch (InterruptedException ex)
		{
			// Swallowed, so build carries on with the item's remaining ids.
			Logger.log(Logger.error, "Error in resource Provision", ex);
		}
	}

	/**
	 * Collects the src attribute of every fmt.img tag in the item's instruction cue entries. A Set
	 * is used, so an image named in two entries is provisioned once for the item. With no display
	 * or an empty list the result is an empty set.
	 */
	private Collection<String> extractImageResources(SectionItem item){

		Set<String> resourceIds = new HashSet<String>();

		Display display = item.getDisplay();
		if(display != null)
		{
			List<String> instructionCueList = display.getInstructioncuelist();
			if(instructionCueList != null
			&& instructionCueList.isEmpty() == false){
				instructionCueList.forEach(entryText -> {
					Collection<String> imgIDs = TextUtils.extractAllTagsAttributes(entryText, "fmt.img", "src");
					resourceIds.addAll(imgIDs);
				});
			}
		}

		return resourceIds;
	}

	/**
	 * Only "pre" and "post", in any letter case, are excluded. A null type counts as real, because
	 * equalsIgnoreCase(null) returns false. For example, "PRE" gives false and "main" gives true.
	 */
	public static boolean isRealQuestion(String sectionType) {
		boolean result = !("pre".equalsIgnoreCase(sectionType)
				|| "post".equalsIgnoreCase(sectionType));
		return result;
	}


	@Override
	public void build(ExecutionQueue execution) {

		Stopwatch stopwatch = new Stopwatch();
		stopwatch.start();

		/*
		 * Loop through each section and add it's questions to the queue
		 */
		for(Section section : this.testRepresentation.getSections()){

			// Restarts at 0 in each section, so it is the item's position within its own section.
			int idx = 0;
			for(SectionItem item : section.getItems()){
				ArrayList<String> sr = item.getResources();
				ArrayList<Resource> unitTestResources = new ArrayList<Resource>();
				for (String rid : sr){
					checkAndProvisionResource(rid, unitTestResources);
				}

				for(Action nAction : item.getActions()){
					if(nAction instanceof PlayAction){
						// The play source is resolved through resourceMgr. Only a resolved source
						// updates the action's file path; otherwise the path is left unchanged.
						SystemResource res = this.resourceMgr.getResource(((PlayAction)nAction).getSource());

						if(res != null){
							((PlayAction)nAction).setFilePath(res.getExecutionFilePath());
						}
					}else if(nAction instanceof RecordAction){
						// Every RecordAction adds one question here, pre and post sections
						// included, whereas getNumOfRealAndCompletedQuestions counts them only in
						// real sections.
						this.numOfQuestions++;
					}

				}
				// An item with a form adds one more question, but only in a real section. Example:
				// a "main" item with one RecordAction and a form adds 2 to numOfQuestions, while
				// the same item in a "pre" section adds 1.
				if (item.getDisplay().getForm() != null && isRealQuestion(section.getType())) {
					this.numOfQuestions++;
				}
				{
					// May need to check and provision picture/video/text resources used in instructioncuelist
					Collection<String> images = extractImageResources(item);
					// Image ids go into the same list as the declared resources, so they are
					// attached to this item's execution unit too.
					for (String imgId : images){
						checkAndProvisionResource(imgId, unitTestResources);
					}
				}
				VersantItem sectionItem;
				// Items whose group is "8" become CalibrationItem and all others VersantItem.
				// getGrp must not be null.
				if (item.getGrp().equals("8"))
					sectionItem = new CalibrationItem(section,item);
				else
					sectionItem = new VersantItem(section,item);

				// The section identifier must parse as an int, or build stops with a
				// NumberFormatException. The last two arguments are the item's index within its
				// section and 0.
				ExecutionUnit eu = new ExecutionUnit(sectionItem, Integer.parseInt(section.getIdentifier()),idx,0);
				for (Resource tstResource : unitTestResources) {
					// Each collected resource is registered under its rid, with whatever
					// SystemResource checkAndProvisionResource managed to attach.
					eu.addResource_withKey(tstResource.getSystemResource(), tstResource.getRid());
				}
				eu.setTestSectionWithSectionNum_andNumOfItems_andNumOfQuestions(Integer.parseInt(section.getIdentifier()), section.getNumItems(), section.getNumQuestions());
				execution.addToInputQueue(eu);

				idx++;
			}

		}

		stopwatch.stop();
		Logger.log(Logger.info,"Build phase took : {}", stopwatch.getRuntimeInString());
	}

	@Override
	public boolean downloadTestDefinition(Result result) throws IOException
	{
		String tmpTdFilepath;
		File tmpTdFile;
		ServiceResponse sr = null;
		final DownloadExam downloadExam;
		
		// Both conditions are required; the ExecutionDetour flag forces the offline branch even
		// when the service answers.
		if (Reachability.getInstance().isServiceReachable(DownloadExam.getActiveServiceUrl()) && ExecutionDetour.isNetworkDisabled() == false) {
			// if test is local , we need to delete the test definition file after we pull a fresh one. But we need to keep a backup, in case downloading is interrupted,
			// in which case we should restore the backup. Once the td is downloaded, we can remove the backup.
			if (getPin() != null)
				backupTestDefinitionFile(getTestDefinitionFilepath());

			DownloadExam.setDefaultConnectionTimeout(120);

			DownloadExam.setServiceRelativeUrl(NetworkConfig.getInstance().getExamRelativeUrl());
			DownloadExam.setPrimaryServiceRootUrl(NetworkConfig.getInstance().getPrimaryServiceRootUrl());
			// first we download the test definition into a tmp file
			tmpTdFile = File.createTempFile(UUID.randomUUID().toString(), "");
			tmpTdFilepath = tmpTdFile.getPath();
			downloadExam = new DownloadExam();
			downloadExam.setUrl(getTestID());
			// retry until the service returns a response
			do {
					try
					{
						sr = downloadExam.execute(tmpTdFilepath);
					}
					catch (IOException ioe)
					{
						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							Logger.log(Logger.error,"",e);
							Thread.currentThread().interrupt();
							FileMgr.rmFileIfExists(tmpTdFilepath);
							if (getPin() != null)
								restoreBackupTestDefinitionFile(getTestDefinitionFilepath());
							throw ioe;
						}
						Logger.log(Logger.error, "Error in network call to get download test definition", ioe);
						sr = null;
					}

			} while (sr == null);
			
			if(downloadExam.getIsLastRequestSuccess() == true){
				
				// if we can build the test representation from the file, we know the downloaded file is in the expected format.

				this.testRepresentation =  VersantTestMgr.getAlternateRepresentationFromFile(tmpTdFilepath);

				// A null representation means the file did not parse, and control falls to the
				// shared failure handling below.
				if(this.testRepresentation != null){
					String pinFromTestDefinitionFile = testRepresentation.getIdentifier();
					
					// There are three cases. A local test with the same PIN is reused as is. A
					// local test with a different PIN has its testID file removed when the id
					// differs from the old PIN, then its old space is deleted and a new one
					// created. A non-local test only gets a folder for the received PIN.
					if (isTestLocal && pinFromTestDefinitionFile.equals(getPin())) {
						Logger.log(Logger.info, "testID and received PIN match locally stored test settings");
					}
					else if (isTestLocal && !(pinFromTestDefinitionFile.equals(getPin()))) {
						// stored test settings for testIS is for a different pin
						// need to clean then create folder
						Logger.log(Logger.warn, "test is local, but the received pin:{} is different from existing:{} for testID:{} ... will clean the testID file and pin folder",
								pinFromTestDefinitionFile, getPin(), getTestID());
						boolean isTestIDSameAsPin = TestMgr.isTestIdSameAsPin_pin(getTestID(), getPin());
						if (!isTestIDSameAsPin) {
							FileMgr.rmFileIfExists(TestMgr.getTestIdPath(TEST_CODE, getTestID()));
							Logger.log(Logger.info, "created clean testID file at:{}", TestMgr.getTestIdPath(TEST_CODE, getTestID()));
						}
						TestMgr.deleteTestSpace(TEST_CODE, getPin()); // in case the test was local and we just did a new local call with different PIN
						TestMgr.createTestSpace(TEST_CODE, pinFromTestDefinitionFile);
						Logger.log(Logger.info, "created pin folder for pin:{}", pinFromTestDefinitionFile);
					} else {
						// test is not local
						Logger.log(Logger.info, "test is not local");
						boolean isTestIDSameAsPin = TestMgr.isTestIdSameAsPin_pin(getTestID(),pinFromTestDefinitionFile);
						if (!isTestIDSameAsPin)
							Logger.log(Logger.info, "created clean testID file at:{}", TestMgr.getTestIdPath(TEST_CODE, getTestID()));
						if (TestMgr.createTestFolder(TEST_CODE,pinFromTestDefinitionFile))
							Logger.log(Logger.info, "created pin folder for pin:{}", pinFromTestDefinitionFile);
						else
							Logger.log(Logger.warn, "could not create folder for pin:{}",pinFromTestDefinitionFile);
					}

					// set test specific metadata
					setPIN(pinFromTestDefinitionFile);
					// These paths are derived from the PIN, so setPIN must run first.
					setTestPath(TestMgr.getTestPath(TEST_CODE,getPin()));
					setTestDefinitionFilepath(TestMgr.getTestDefinitionPath(TEST_CODE,getPin()));
					// done setting
					Logger.log(Logger.info, "setting test path to {}", getTestPath());
					Logger.log(Logger.trace, "moving tmp test definition file:{} to:{}", tmpTdFilepath, getTestDefinitionFilepath());
					// we get here even if the test wasnt  previously local, but if it was local then there is a backup from earlier
					FileMgr.rmFileIfExists(getTestDefinitionFilepath());
					// The existing definition is removed first so that the move lands on a free
					// path. When the test was local, its backup was taken before the download.
					FileMgr.mvFile(tmpTdFilepath, getTestDefinitionFilepath());
					Logger.log(Logger.info, "establishing test definition file in {}", getTestDefinitionFilepath());

					return true; 
				}
				else{
					// Leads to the shared failure handling after the outer if.
					Logger.log(Logger.error, "Could not build test definition");
					if(getPin() != null){
						backupTestDefinitionFile(getTestDefinitionFilepath());
					}
				}
			}
			else{
				// The service error is passed to TestMgr first. A response that is not try-again
				// is translated into result and returned; a try-again response falls through to
				// the failure handling below.
				TestMgr.getInstance().handleNetworkServiceError(sr, getPin());
				if(!sr.getIsTryAgain()){
					Logger.log(Logger.info, "interpreted as Network Service Error, will report this error to the user:{}", sr.getError());
					return com.evsara.mdt.system.Error.translate2MDTError(sr.getError(),sr.getServiceError(), result);
				}
			}
			// if we are here, either the download or the td build failed
			FileMgr.rmFileIfExists(tmpTdFilepath);
			// A non-local test has nothing on disk to fall back on, so the translated service
			// error is returned.
			if (!isTestLocal) {
				// we want to load an inexistent non-local test, but the downloading of the TD failed, can simply return the error
				Logger.log(Logger.error, "test is Not local and download failed, error:{}",sr.getError());
				Logger.log(Logger.info, "removing test definition file:{}", getTestDefinitionFilepath());
				FileMgr.rmFileIfExists(tmpTdFilepath);
				return com.evsara.mdt.system.Error.translate2MDTError(sr.getError(),sr.getServiceError(), result);
			}
			Logger.log(Logger.warn, "error in getting test definition for pin {}, test is local ... restoring backed up test definition",getPin());
			FileMgr.rmFileIfExists(tmpTdFilepath);
			// A local test gets its backup back and the method still returns true.
			restoreBackupTestDefinitionFile(getTestDefinitionFilepath());
			Logger.log(Logger.info, "backup test definition restored for pin:{}",getPin());
		}
		else {
			if (isTestLocal) {
				Logger.log(Logger.info, "no network access, using the locally stored test definition for pin {}", getPin());
			}
			else { // the td is not downloaded  & no network connectivity
				// Checked in order: the disable flag, then internet reachability, then both
				// servers. If none of them applies, it returns true with no representation, and
				// load then reports TestCouldNotBeBuilt.
				if(ExecutionDetour.isNetworkDisabled()){

					Logger.log(Logger.error, "No network connectivity and network disabled flag set but must download td for pin, will report wrong pin {}", getPin());
					return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.WrongPin_ID(), result);
				}
				else if(Reachability.getInstance().isInternetEffectivelyReachable() == false){
					// report no internet connection
					Logger.log(Logger.error, "No network connectivity, must download test definition for pin {}", getPin());
					return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.NoNetworkConnection_ID(), result);
				}
				else if(Reachability.getInstance().isPrimaryServerReachable() == false
						&& Reachability.getInstance().isSecondaryServerReachable() == false){
					Logger.log(Logger.error, "Service is unreachable in downloadTestDefinition call");
					return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.ServicesNotReachableError_ID(), result);
				}

			}
		}
		return true;
		
	}

	/**
	 * Walks the items in the same order as build, but sectionItemIndex runs across all sections.
	 * An item's questions count as completed when its global index is below numOfCompletedItems.
	 * Example: a pre section with one recording item, then a main section of two items each with a
	 * recording and a form; with numOfCompletedItems 2, the result is (4, 2), because item 0 is
	 * not real and item 1 adds 2 completed.
	 */
	public Pair<Integer, Integer> getNumOfRealAndCompletedQuestions(int numOfCompletedItems) {
		int realCompletedQuestions = 0;
		int realNumberOfQuestions = 0;
		int sectionItemIndex = 0;
		for(Section section : this.testRepresentation.getSections()){
			for(SectionItem item : section.getItems()){
				for(Action nAction : item.getActions()){
					if(nAction instanceof RecordAction){
						if (isRealQuestion(section.getType())){
							realNumberOfQuestions++;
							if (sectionItemIndex < numOfCompletedItems){
								realCompletedQuestions++;
							}
						}
					}
				}
				if (item.getDisplay().getForm() != null && isRealQuestion(section.getType())) {
					realNumberOfQuestions++;
					if (sectionItemIndex < numOfCompletedItems) {
						realCompletedQuestions++;
					}
				}
				sectionItemIndex++;
			}
		}
		return Pair.create(realNumberOfQuestions, realCompletedQuestions);
	}

	@Override
	public com.evsara.versant.test.representation.alternateImplementation.Test getTestRepresentation() {
		return this.testRepresentation;
	}

	public int getNumberOfQuestions(){
		// Holds whatever build has accumulated.
		return this.numOfQuestions;
	}
	
	public boolean isProctored() {
		return isProctored;
	}

	public void setProctored(boolean isProctored) {
		this.isProctored = isProctored;
	}



	public boolean isPracticeTest() {
		return isPracticeTest;
	}

	public void setPracticeTest(boolean isPracticeTest) {
		this.isPracticeTest = isPracticeTest;
	}




	@Override
	public boolean load(Result result,StringBuilder pin, boolean restore) throws IOException  {

		if (super.load(result,pin,restore) == false)
			return false;

		boolean testDefinitionFileDownloaded = false;
		boolean tryAirplaneWifiScreen = false;


		// Try to load the test definition file from there
		if (isTestLocal == true){
			setTestStatus(TestStatus.TestLocal);// initial state, only specific cases below will suggest otherwise

			Logger.log(Logger.info, "test {} is local", getPin());
			// if the static buildTestRepresentation cannot build the representation it returns null
			this.testRepresentation =  VersantTestMgr.buildTestRepresentation(getTestDefinitionFilepath());

			if(this.testRepresentation != null){
				// td file on disk is valid

				String localCallId;
				String sessionResponseFolder = TestMgr.getTestResponsesPath(TEST_CODE,getPin());
				// if this is a dry-run test, there will be no test descriptor
				if ((testRepresentation.getIsDryRun() == false) && (FileMgr.isDirectory(sessionResponseFolder))) {
					localCallId = testRepresentation.getLocalCall();
					Logger.log(Logger.info, "local call id {} exists in sessions {}, need to check if test completed", localCallId, sessionResponseFolder);
					// check file system for TestDescriptor to deny or allow access to the test
					TestDescriptor tstDescriptor = TestDescriptor.getReadOnlyCopy(getTestPath());
					if (tstDescriptor != null) {
						Logger.log(Logger.warn, "found a non-dry-run test descriptor for pin:{}", getPin());
							// A DOWNLOADED state marks the definition as pre-downloaded, which
							// later skips downloadTestDefinition. The branches below are tried in
							// order and the first match decides.
							testDefinitionFileDownloaded = "DOWNLOADED".equals(tstDescriptor.getCallState());
							if ("FINALIZED".equals(tstDescriptor.getCallState())) {
								Logger.log(Logger.error, "found test descriptor for pin:{} , ... but in {} state, will return error", getPin(), TestMgr.getCallStateFinalizedName());
								return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.IdAlreadyUsed_ID(), result);
							}
							else if ("COMPLETED".equals(tstDescriptor.getCallState())) {
								Logger.log(Logger.error, "found test descriptor for pin:{} , ... but in {} state, will return error", getPin(), TestMgr.getCallStateCompletedName());
								return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.IdAlreadyUsed_ID(), result);
							}
							else if ("CANCELLED".equals(tstDescriptor.getCallState())) {
								Logger.log(Logger.error, "found test descriptor for pin:{} , ... but in {} state, will return error", getPin(), TestMgr.getCallStateCancelledName());
								return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestCancelledError_ID(), result);
							}
							else if (tstDescriptor.getCallState().equals(TestMgr.getCallStateActiveName())
									&& tstDescriptor.getIsFirstTimeAirplaneWifiScreen() == true) {
								Logger.log(Logger.info, "found test descriptor for pin:{} in active state, but user hasn't passed airplane-wifi screen - will let user proceed",getPin());
								// Lets the user reach the airplane-wifi screen of an already
								// started test without downloading again.
								tryAirplaneWifiScreen = true;
							}
								else if(("INTERRUPTED".equals(tstDescriptor.getCallState()) || "DOWNLOADED".equals(tstDescriptor.getCallState()) ||
										(tstDescriptor.getMasterCallId() != null && tstDescriptor.getMasterCallId().length() > 1)) == false){
									// Reached when the state is neither INTERRUPTED nor DOWNLOADED
									// and the master call id is null or at most one character. An
									// ACTIVE state with the first-time flag false and master id
									// "12" matches none of these branches, so load goes on to
									// download.
									Logger.log(Logger.error, "found test descriptor for pin:{} , ... but not valid master call id:{} , will return error",
											getPin(), tstDescriptor.getMasterCallId());
									return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestStartedButInWrongStateError_ID(), result);
								}
								else if ("INTERRUPTED".equals(tstDescriptor.getCallState()) && tstDescriptor.getIsPostSectionReached() == true) {
									Logger.log(Logger.error, "found test descriptor for pin:{}, .. but in Optional questions section", getPin());
									return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.IdAlreadyUsed_ID(), result);
								}
								else if ("INTERRUPTED".equals(tstDescriptor.getCallState())) {
										// The interruption is counted before the time, count and
										// late-resume rules are checked in that order; the first
										// violated rule picks the error.
										tstDescriptor.updateIncrementInterruptionTime();
										if (BackgroundMgr.backgroundTimeRuleViolated(null)) {
											Logger.log(Logger.error, "found test descriptor for pin:{} , ... but background time rule is violated", getPin());
											return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestInterruptionTimeRuleViolated_ID(), result);
										}
										else if (BackgroundMgr.backgroundCountRuleViolated(null)) {
											Logger.log(Logger.error, "found test descriptor for pin:{} , ... but background count rule is violated", getPin());
											return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestInterruptionCountRuleViolated_ID(), result);
										}
										else if (BackgroundMgr.crashedTestResumeRuleViolated(null)) {
											Logger.log(Logger.error, "found test descriptor for pin:{} , ... but crashed Test Resume late rule is violated", getPin());
											return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestStartedResumedLate_ID(), result);
										}
										else { // yes, we will resume the test
											// Resumes from the queue index stored in the
											// descriptor. Marking the test started skips the
											// download block below.
											this.setExecutionQueueStartIndex(tstDescriptor.getExecutionQueueIndex());
											setTestStarted(true);
											Logger.log(Logger.info, "found test descriptor for pin:{}, will start test from unit:{}",getPin(), getExecutionQueueStartIndex());
											// relinquish ownership of transaction's descriptor
											if (tstDescriptor.isTransactional()) {
												tstDescriptor.commit();
												tstDescriptor.closeTransaction();
											}
										}
									}
						}
					else {
						// A local definition with no descriptor is discarded: its space is deleted
						// and the test is downloaded like a new one.
						Logger.log(Logger.warn, "not found test descriptor for pin:{} , ... treating it as a non-local test, will try to clean and download that test again", getPin());
						isTestLocal = false;
						TestMgr.getInstance();
						if (TestMgr.deleteTestSpace(TEST_CODE, getPin())==false)
							Logger.log(Logger.warn, "cleaning failed, could not delete test space for pin:{}",getPin());
					}
				} // end of dry run or there is an existing session response folder
				else {
					// Reached for a dry run or a missing responses folder. Unless this is a
					// restore, the status is set to corrupted and the space deleted, which forces
					// a download below.
					if (restore == true) {
						Logger.log(Logger.warn, "just restoring test definition file {} as the flag isLocalRestoreOnly dictates, not doing any additional  ", getTestDefinitionFilepath());
					} else {
						Logger.log(Logger.error, "test definition file {} corrupted re-downloading test definition", getTestDefinitionFilepath());
						setTestStatus(TestStatus.TestDefinitionCorrupted);
						isTestLocal = false;
						TestMgr.getInstance();
						TestMgr.deleteTestSpace(TEST_CODE, getPin());
					}
				}
			}
		}

		// if we want to restore because flag localRestoreOnly is set, only for cases where we actually have something to restore
		if (restore == true && isTestLocal == false) {
			Logger.log(Logger.error, "cannot restore a non-local tests of pin:");
			return false;
		}

		// if there is bad folder leftover from previously unsucessful download or a corrupt test definition file
		if (isTestLocal == false && getPin() != null && FileMgr.isDirectory(getTestPath())) {
			Logger.log(Logger.warn, "test is not local but folder {} exists (can be OK if test definition download failed previously)", getTestPath());
			TestMgr.getInstance();
			TestMgr.deleteTestSpace(TEST_CODE, getPin());
		}

		// unless the test is resumed, pre-downloaded or waiting at the airplane-wifi screen, get and check the test definition
		if (!isTestStarted() && testDefinitionFileDownloaded == false && tryAirplaneWifiScreen == false) {
			if (restore == false) {
				Logger.log(Logger.debug,"not a local restore test");
				if (downloadTestDefinition(result) == false)
					return false;
			}

			//One last null pointer check in build representation
			if(this.testRepresentation  == null){
				Logger.log(Logger.error, " test of PIN:{} could NOT be built",getPin());

				return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestCouldNotBeBuilt_ID(), result);
			}else{
				// The error code must parse as an int. Any non-zero value is passed straight
				// through as the MDT error.
				if(Integer.parseInt(this.testRepresentation.getErrorCode()) != 0)
				{
					Logger.log(Logger.error, "error encountered in test representation, test definition errorCode:{}", this.testRepresentation.getErrorCode());
					return com.evsara.mdt.system.Error.fillMDTError( Integer.parseInt(this.testRepresentation.getErrorCode()), result);
				}
			}
		}


		// pin is an output parameter the caller reads after a successful load.
		pin.append(getPin());
		ArrayList<Section> sections = new ArrayList<Section>(this.testRepresentation.getSections());
		ArrayList<Resource> resources = new ArrayList<Resource>(this.testRepresentation.getResources());

		// Both maps are rebuilt on every load; a later resource with the same rid overwrites an
		// earlier one.
		resourceId2KeyLookup = new HashMap<String, String>();
		resourceId2ResourceLookup = new HashMap<String, Resource>();
		for(Resource r1 : this.testRepresentation.getResources()){
			resourceId2KeyLookup.put(r1.getRid(), r1.getKey());
			resourceId2ResourceLookup.put(r1.getRid(), r1);

			Logger.log(Logger.trace,"*** r.key: {} r.id: {}, tin: {}",r1.getKey(), r1.getRid(), this.testRepresentation.getIdentifier());
			

		}
		
		// Gives resourceMgr the same rid-to-key map, so it can translate between the two.
		this.resourceMgr.setTranslatorDictionary(resourceId2KeyLookup);
		
		// what resources are not in the RM , build a system resource then add to RM
		
		ArrayList<SystemResource> currentResources = new ArrayList<SystemResource>();
		int numExistingResources = 0;
		int numNonExistingResources = 0;
		// we loop over all resources of the test

		for(Resource r1 : this.testRepresentation.getResources())
		{

			// we get the resource object by key
			SystemResource sysResource = this.resourceMgr.getResource(r1.getKey());

			// A known resource is pinned and refreshed with the definition's checksums and sizes
			// only if it is local. A known non-local one is counted but neither pinned nor
			// re-provisioned.
			if(sysResource != null){
				numExistingResources++;
				Logger.log(Logger.trace, "resource with rid:{} and key:{} found in RM dictionary", r1.getRid(),r1.getKey());

				if(this.resourceMgr.isResourceLocal(r1.getKey()) == true)
				{
					Logger.log(Logger.trace, "resource with rid:{} and key:{} is local", r1.getRid(),r1.getKey());

					// populate SR with info from Test Definition service  response
					sysResource.setChecksumClear(r1.getClearChecksum());
					sysResource.setChecksumEncrypted(r1.getEncChecksum());
					sysResource.setSizeClear(r1.getClearBytes());
					sysResource.setSizeEncrypted(r1.getEncBytes());
					currentResources.add(sysResource);
				}
			}
			else
			{
				// An unknown resource gets grade band "NA" and a new SystemResource that uses the
				// manager's folders, and goes into the provisional cache instead of the pin list.
				numNonExistingResources++;
				Logger.log(Logger.info, "resource with rid:{} and key:{} NOT in RM dictionary", r1.getRid(),r1.getKey());
				// add the new resource to the provisional cache
				r1.setGradeBand("NA");
				SystemResource sr1 = new SystemResource(r1.getKey(), r1.getRid(), r1.getIsEncrypted(), r1.getClearChecksum(), r1.getEncChecksum(), r1.getClearBytes(), r1.getEncBytes(), r1.getExtension(), this.resourceMgr.getDownloadFolder(), this.resourceMgr.getWritableFolder(), this.resourceMgr.getClearResourceFolder(), r1.getGradeBand());
				this.resourceMgr.addToProvisionalCache(sr1);
			}

		}

		Logger.log(Logger.trace, "provisional cache:{}",this.resourceMgr.getProvisionalCacheKeyFilepathPairs());
		Logger.log(Logger.info, "scan completed: {} resources found in RM, {} resources missing", numExistingResources,numNonExistingResources);
		// here the resources of ALL TESTS are first put unpinned
		this.resourceMgr.unpinAllCachedResources();
		// then the local resources of the current test are pinned
		this.resourceMgr.pinResourcesToCache(currentResources);
		// Returns true even when resources are missing; those are only in the provisional cache at
		// this point.
		return true;
	}


	@Override
	public boolean startTest(Result result, boolean retry) {
		if (isTestStarted() || !ExecutionDetour.isStartTestPage() || testRepresentation.getIsDryRun()) {
			return true; // no problem if you click on next twice
		}

		try {
			if (retry == false) {

				if (Reachability.getInstance().isInternetEffectivelyReachable() == false) {
					// report no Internet connection
					Logger.log(Logger.error, "Network is unreachable in Start exam call");
					return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.NoNetworkConnection_ID(), result);
				} else if (Reachability.getInstance().isPrimaryServerReachable() == false
						&& Reachability.getInstance().isSecondaryServerReachable() == false) {
					// report no Service Connection
					Logger.log(Logger.error, "Service is unreachable in Start exam call");
					return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.ServicesNotReachableError_ID(), result);
				}

				StartExam startExamRequest = new StartExam();
				String pin = this.getPin();

				// The telserver value must parse as a long, or a NumberFormatException escapes the
				// IOException handlers below.
				startExamRequest.setUrl(TEST_CODE,pin, testRepresentation.getLocalcall(), Long.parseLong(testRepresentation.getTelserver()), com.evsara.mdt.system.System.getDeviceName(),false);
				ServiceResponse sr = startExamRequest.execute();

				if (sr.isSuccess() == true)
				{
					// get masterCall from the data received
					String masterCall = sr.getMastercall().toString();
					// An empty master call returns false without filling result.
					if (masterCall.isEmpty()) {
						Logger.log(Logger.error, "Error in start test, wrong mastercall value:{}", masterCall);
						return false;
					}
					testRepresentation.setMasterCall(masterCall);
				}
				else {

					// On a refusal, a pre-downloaded test that the server reports as used or
					// completed has its space deleted, so a later load does not find it as
					// DOWNLOADED.
					TestMgr.getInstance().handleNetworkServiceError(sr, getPin());
					Logger.log(Logger.error, "error in start test, error:{}", sr.getError());

					// if there is a pre-downloaded test on disk, and we are told by server we cannot use it,
					// we must get rid of it now
					TestDescriptor descriptor = TestDescriptor.getReadOnlyCopy(getTestPath());
					Logger.log(Logger.info, "checking if pre-downloaded test needs to be removed: {}", descriptor);
					if ((descriptor != null) && (descriptor.getCallState() != null)) {
						if ("DOWNLOADED".equals(descriptor.getCallState())
								&& (sr.getError()==ErrorServiceError.TestIdIsAlreadyUsed
									||sr.getError()==ErrorServiceError.TestIdAlreadyCompletedError) ) {
							Logger.log(Logger.info, "removing pre-downloaded test: {}", descriptor);
							TestMgr.getInstance();
							TestMgr.deleteTestSpace(TEST_CODE, getPin());
						}
					}
					return com.evsara.mdt.system.Error.translate2MDTError(sr.getError(),sr.getServiceError(),result);
				}
			}

			String currentCallState = getEffectiveCallState("ACTIVE");
			TestDescriptor td = new TestDescriptor(getTestPath());
			// Returns null when the exclusive transaction cannot be opened; that is reported as
			// TestCouldNotBeBuilt.
			TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(getTestPath());

			if (descriptor == null){
				Logger.log(Logger.error, "Error creating Test Descriptor in start Test call");
				return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.TestCouldNotBeBuilt_ID(), result);
			}

			descriptor.setTestID(getPin());
			descriptor.setPin(getPin());
			descriptor.setMasterCallId(testRepresentation .getMasterCall());
			descriptor.setLocalCallId(testRepresentation .getLocalcall());
			descriptor.setStartDate(new DateValueHolder(new Date()));
			descriptor.setCallState(currentCallState);
			descriptor.setNumberOfQuestions(new CountValueHolder(numOfQuestions));
			descriptor.setIsScoreVisible(testRepresentation.getIs_visible());
			// maximum crash resume time: 4 hours
			descriptor.setMaxTestCrashResumeTimeInSec(new CountValueHolder(14400));
			descriptor.settelServer(testRepresentation.getTelServer());
			// load reads this flag with an ACTIVE state to let the user back in at the
			// airplane-wifi screen.
			descriptor.setIsFirstTimeAirplaneWifiScreen(true);
			descriptor.setVRMEnabled(isProctored);
			// use the interruption limits of the test definition if set, otherwise the app's defaults
			if (testRepresentation.getMaxAllowedInterruptionTimeInSec() != null) {
				descriptor.setMaxInterruptionTimeInSec(new CountValueHolder(testRepresentation.getMaxAllowedInterruptionTimeInSec().intValue()));
			}
			else {
				descriptor.setMaxInterruptionTimeInSec(new CountValueHolder(AppConfig.getInstance().getMaxAllowedInterruptionTimeInSec()));
			}
			if (testRepresentation.getMaxAllowedInterruptionCount() != null) {
				descriptor.setMaxInterruptionCount_KEY(new CountValueHolder(testRepresentation.getMaxAllowedInterruptionCount().intValue()));
			}
			else {
				descriptor.setMaxInterruptionCount_KEY(new CountValueHolder(AppConfig.getInstance().getMaxAllowedInterruptionCount()));
			}
			// commit is called before closeTransaction, the same order load uses when resuming.
			descriptor.commit();
			descriptor.closeTransaction();

			// Marks the test started, so a repeated call takes the early return.
			setTestStarted(true);
			Logger.log(Logger.info, "started test:{} with local call:{} and master call:{} and effective call state:{}", getPin(), testRepresentation.getLocalcall(), testRepresentation.getMasterCall(),currentCallState);
		}
		catch (ConnectException ce)
		{
			// The two specific catches must come before IOException because both are its
			// subclasses. Either one means no network.
			Logger.log(Logger.error, "Network is unreachable in Start exam call ", ce);
			return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.NoNetworkConnection_ID(), result);
		}
		catch (UnknownHostException ukhe)
		{
			Logger.log(Logger.error, "Network is unreachable in Start exam call ", ukhe);
			return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.NoNetworkConnection_ID(), result);
		}
		catch (IOException ioe)
		{
			Logger.log(Logger.error, "Error in Start exam", ioe);
			return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.UnknownError_ID(), result);
		}

		return true;
	}




	@Override
	public boolean setupTestDescriptorForPreDownload() {

		String currentCallState = getEffectiveCallState("DOWNLOADED");
		TestDescriptor td = new TestDescriptor(getTestPath());
		TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(getTestPath());

		if (descriptor == null){
			Logger.log(Logger.error, "Error creating Test Descriptor in start Test call");
			return false;
		}

		descriptor.setTestID(getPin());
		descriptor.setPin(getPin());
		descriptor.setLocalCallId(testRepresentation.getLocalcall());
		descriptor.setCallState(currentCallState);
		descriptor.setNumberOfQuestions(new CountValueHolder(numOfQuestions));
		descriptor.setIsScoreVisible(testRepresentation.getIs_visible());
		// maximum crash resume time: 4 hours
		descriptor.setMaxTestCrashResumeTimeInSec(new CountValueHolder(14400));
		descriptor.settelServer(testRepresentation.getTelServer());
		descriptor.setVRMEnabled(isProctored);
		// use the interruption limits of the test definition if set, otherwise the app's defaults
		if (testRepresentation.getMaxAllowedInterruptionTimeInSec() != null) {
			descriptor.setMaxInterruptionTimeInSec(new CountValueHolder(testRepresentation.getMaxAllowedInterruptionTimeInSec().intValue()));
		}
		else {
			descriptor.setMaxInterruptionTimeInSec(new CountValueHolder(AppConfig.getInstance().getMaxAllowedInterruptionTimeInSec()));
		}
		if (testRepresentation.getMaxAllowedInterruptionCount() != null) {
			descriptor.setMaxInterruptionCount_KEY(new CountValueHolder(testRepresentation.getMaxAllowedInterruptionCount().intValue()));
		}
		else {
			descriptor.setMaxInterruptionCount_KEY(new CountValueHolder(AppConfig.getInstance().getMaxAllowedInterruptionCount()));
		}
		descriptor.commit();
		descriptor.closeTransaction();

		return true;
	}


}
