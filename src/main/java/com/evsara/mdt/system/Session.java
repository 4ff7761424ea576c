package com.evsara.mdt.system;

import com.evsara.mdt.cryptor.CryptorMgr;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.test.ExecutionDetour;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.session.SessionBase;

import java.io.IOException;
import java.util.Date;

import valueholders.DateValueHolder;

/**
 * The answers of one test. Answers are written to the test's responses folder; each finished one
 * moves to the test's folder in the upload area, where the uploader takes it. The folders are
 * named "[code_]pin".
 */
public class Session extends SessionBase {

    private final String responsesFolder;
    private final String testPath;

    public Session(String responsesFolder, String testPath) {
        this.responsesFolder = responsesFolder;
        this.testPath = testPath;
    }

    public String getResponsesFolder() {
        return responsesFolder;
    }

    public String getUploadFolder() {
        return FileMgr.appendPathComponentToPath(FileMgr.getLastPathComponent(responsesFolder), FileStructure.getInstance().getMDTVarUploadDirectory());
    }

    /**
     * Moves a finished answer from the responses folder to the upload folder (encrypted, as
     * "name.enc", when answers are encrypted), counts it in the test descriptor and queues the
     * upload.
     */
    public boolean finalizeResponseMoveForUpload(String fileName) {
        String source = FileMgr.appendPathComponentToPath(fileName, responsesFolder);
        String uploadFolder = getUploadFolder();
        FileMgr.createFolder(uploadFolder);
        boolean moved;
        if (ExecutionDetour.isEncryptionForResponses()) {
            String target = FileMgr.appendPathComponentToPath(fileName + ".enc", uploadFolder);
            try {
                moved = CryptorMgr.encryptAndMoveFile(source, FileMgr.appendPathComponentToPath(fileName + ".tmp", uploadFolder), target, 3)
                        && FileMgr.rmFile(source);
            } catch (IOException e) {
                Logger.log(Logger.error, "could not encrypt answer {}", source, e);
                moved = false;
            }
        } else {
            moved = FileMgr.mvFileWithOverwrite(source, FileMgr.appendPathComponentToPath(fileName, uploadFolder), true);
        }
        if (moved) {
            TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
            if (descriptor != null) {
                descriptor.setResponseCnt(descriptor.getResponseCnt() + 1);
                descriptor.commit();
                descriptor.closeTransaction();
            }
            queueUpload();
        } else {
            Logger.log(Logger.error, "answer {} not moved for upload", source);
        }
        return moved;
    }

    /**
     * Ends the test: answers still in the responses folder go to the upload area, and the
     * descriptor becomes COMPLETED with its end date; the uploader sets FINALIZED once all is
     * uploaded.
     */
    public boolean finalizeTest() {
        for (String fileName : FileMgr.getDirContent(responsesFolder)) {
            if (FileMgr.isFile(FileMgr.appendPathComponentToPath(fileName, responsesFolder))) {
                finalizeResponseMoveForUpload(fileName);
            }
        }
        TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
        if (descriptor == null) {
            Logger.log(Logger.error, "no descriptor to finalize in {}", testPath);
            return false;
        }
        descriptor.setCallState(TestMgr.getCallStateCompletedName());
        descriptor.setEndDate(new DateValueHolder(new Date()));
        descriptor.commit();
        boolean closed = descriptor.closeTransaction();
        queueUpload();
        return closed;
    }

    private void queueUpload() {
        String folderName = FileMgr.getLastPathComponent(responsesFolder);
        NetworkMgr.getInstance().getUploadStatusMgr().uploadResponses(extractTestCodeFromSessionFolderName(folderName),
                extractPinFromSessionFolderName(folderName), getUploadFolder());
    }

    /**
     * "code_pin" gives "pin", "pin" gives "pin".
     */
    public static String extractPinFromSessionFolderName(String folder) {
        String name = FileMgr.getLastPathComponent(folder);
        return name.substring(name.lastIndexOf('_') + 1);
    }

    /**
     * "code_pin" gives "code", "pin" gives null.
     */
    public static String extractTestCodeFromSessionFolderName(String folder) {
        String name = FileMgr.getLastPathComponent(folder);
        int separator = name.lastIndexOf('_');
        return separator < 0 ? null : name.substring(0, separator);
    }
}
