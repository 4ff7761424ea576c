-- The tables, views and sequences that the library's jobs run on H2 touch, in their plainest
-- form. Load it into H2 in Oracle mode with NON_KEYWORDS=VALUE,KEY and DEFAULT_NULL_ORDERING=HIGH.
CREATE SCHEMA master;
CREATE SCHEMA calib;
CREATE SCHEMA global;
CREATE SCHEMA ecommerce;

CREATE TABLE master.rolenames (rolename VARCHAR(30) PRIMARY KEY, descr VARCHAR(100));
CREATE TABLE master.usernames (username VARCHAR(30) PRIMARY KEY, password VARCHAR(100));
CREATE TABLE master.userroles (username VARCHAR(30), rolename VARCHAR(30), PRIMARY KEY (username, rolename));
CREATE TABLE master.people (person NUMBER PRIMARY KEY, first_name VARCHAR(50), middle_name VARCHAR(50), last_name VARCHAR(50), username VARCHAR(30));
CREATE TABLE master.personinfos (personinfo NUMBER PRIMARY KEY, person NUMBER, name VARCHAR(50), value VARCHAR(200));
CREATE SEQUENCE master.seq_personinfo START WITH 100;
CREATE TABLE master.billings (billing NUMBER PRIMARY KEY, billto VARCHAR(100), status VARCHAR(20), parent NUMBER);
CREATE TABLE master.distributors (person NUMBER PRIMARY KEY, billing NUMBER);
CREATE TABLE master.calls (call NUMBER PRIMARY KEY, pin NUMBER, start_time TIMESTAMP, end_time TIMESTAMP, devname VARCHAR(50),
    dnis VARCHAR(30), ani VARCHAR(30), status VARCHAR(30), environment NUMBER, originatoruri VARCHAR(200));
CREATE TABLE master.satcalls (call NUMBER PRIMARY KEY, localcall NUMBER, received TIMESTAMP, receivedone TIMESTAMP);
CREATE TABLE master.webcalls (webcall NUMBER PRIMARY KEY, pin NUMBER, start_time TIMESTAMP, end_time TIMESTAMP, agent VARCHAR(200),
    unameid VARCHAR(50), ip VARCHAR(50), status VARCHAR(30));
CREATE TABLE master.commproperties (commproperty NUMBER PRIMARY KEY, descr VARCHAR(100), satserverhostname VARCHAR(100),
    satserveripaddr1 VARCHAR(50), satserveripaddr2 VARCHAR(50), satserveripaddr3 VARCHAR(50), satserverport VARCHAR(10), polltime VARCHAR(10));
CREATE TABLE master.mghosts (mghost NUMBER PRIMARY KEY, hostname VARCHAR(100), swrevision NUMBER, enabled VARCHAR(1));
CREATE TABLE master.languages (lcode VARCHAR(10) PRIMARY KEY, language VARCHAR(50), country VARCHAR(50), population NUMBER,
    isocode VARCHAR(10), charset VARCHAR(30));
CREATE TABLE master.telnumsets (telnumset NUMBER PRIMARY KEY, descr VARCHAR(100), locname VARCHAR(100), type VARCHAR(20), enabled VARCHAR(1));
CREATE TABLE master.idds (idd NUMBER PRIMARY KEY, intlcode VARCHAR(10), citycode VARCHAR(10), country VARCHAR(50));
CREATE TABLE master.telnums (telnum NUMBER PRIMARY KEY, idd NUMBER, stdfmt VARCHAR(30));
CREATE TABLE master.telnumsetitems (telnumset NUMBER, telnum NUMBER, printorder NUMBER);
CREATE TABLE master.telservers (telserver NUMBER PRIMARY KEY, hostname VARCHAR(100), nprefix VARCHAR(20), iprefix VARCHAR(20),
    execname VARCHAR(100), args VARCHAR(200), prednis VARCHAR(30), ip VARCHAR(50), gmtoffset NUMBER, hasdst VARCHAR(1), exptime NUMBER,
    rxgain NUMBER, txgain NUMBER, active VARCHAR(1), expexecname VARCHAR(100), outbound VARCHAR(1), idd NUMBER, ofsurl VARCHAR(200),
    commproperty NUMBER);

CREATE TABLE global.countries (country NUMBER PRIMARY KEY, name VARCHAR(100));
CREATE TABLE global.states (state NUMBER PRIMARY KEY, name VARCHAR(100), abbreviation VARCHAR(10), country NUMBER);

CREATE TABLE ecommerce.sites (site NUMBER PRIMARY KEY, siteid VARCHAR(30), name VARCHAR(100), receipturi VARCHAR(200));
CREATE TABLE ecommerce.products (product NUMBER PRIMARY KEY, code VARCHAR(30), descr VARCHAR(100), enabled VARCHAR(1));
CREATE TABLE ecommerce.siteproducts (siteproduct NUMBER PRIMARY KEY, site NUMBER, product NUMBER, enabled VARCHAR(1));
CREATE TABLE ecommerce.rates (rate NUMBER PRIMARY KEY, site NUMBER, product NUMBER, quantity NUMBER, price NUMBER(10,2),
    baserate NUMBER, enabled VARCHAR(1), expires TIMESTAMP);

CREATE TABLE calib.batches (batch NUMBER PRIMARY KEY, batchkey VARCHAR(30), billing NUMBER, variant NUMBER, testpaper NUMBER,
    telnumset NUMBER, l1 VARCHAR(10), notes VARCHAR(200), printed TIMESTAMP);
CREATE SEQUENCE calib.seq_batch START WITH 100;
CREATE TABLE calib.userbatches (userbatch NUMBER PRIMARY KEY, username VARCHAR(30), batch NUMBER);
CREATE SEQUENCE calib.seq_userbatch START WITH 100;
CREATE TABLE calib.pins (pin NUMBER PRIMARY KEY, pintype VARCHAR(20));
CREATE SEQUENCE calib.seq_pin START WITH 100;
CREATE TABLE calib.users (pin NUMBER PRIMARY KEY, batch NUMBER, batchindex NUMBER, person NUMBER, readinglist NUMBER);
CREATE TABLE calib.usersets (userset NUMBER PRIMARY KEY, descr VARCHAR(100));
CREATE TABLE calib.recordings (recording NUMBER PRIMARY KEY, lcode VARCHAR(10), transcript VARCHAR(2000), person NUMBER, recorded TIMESTAMP,
    audioformat NUMBER, key VARCHAR(100));
CREATE TABLE calib.cuelangs (cuelang NUMBER PRIMARY KEY, cue NUMBER, l1 VARCHAR(10), l2 VARCHAR(10), recording NUMBER, markup VARCHAR(2000));
CREATE TABLE calib.testpapers (testpaper NUMBER PRIMARY KEY, instruction NUMBER, notes VARCHAR(200), papertype NUMBER);
CREATE TABLE calib.cuetypes (cuetype NUMBER PRIMARY KEY, descr VARCHAR(100));
CREATE TABLE calib.images (image NUMBER PRIMARY KEY, name VARCHAR(100), descr VARCHAR(200), key VARCHAR(100));
CREATE TABLE calib.dicts (dict NUMBER PRIMARY KEY, descr VARCHAR(100), language VARCHAR(50), dicttype NUMBER);
CREATE TABLE calib.durstatsets (durstatset NUMBER PRIMARY KEY, descr VARCHAR(100));
CREATE TABLE calib.gparams (gparam NUMBER PRIMARY KEY, grtype VARCHAR(20), range VARCHAR(50), wwwinstr VARCHAR(200), namecue NUMBER,
    instrcue NUMBER, webgrading VARCHAR(1));
CREATE TABLE calib.swrevisions (swrevision NUMBER PRIMARY KEY, used VARCHAR(1), currentrev VARCHAR(1), production VARCHAR(1));
CREATE TABLE calib.gradersets (graderset NUMBER PRIMARY KEY, descr VARCHAR(100));
CREATE TABLE calib.grades (grade NUMBER PRIMARY KEY, grader NUMBER, response NUMBER, gparam VARCHAR(30), value VARCHAR(50), time TIMESTAMP,
    call NUMBER, grp NUMBER, ansitem NUMBER);
CREATE TABLE calib.machgradestodo (call NUMBER PRIMARY KEY, priority NUMBER, insertions NUMBER);
CREATE TABLE calib.responses (response NUMBER PRIMARY KEY, call NUMBER, grp NUMBER, ansitem NUMBER, rectime TIMESTAMP,
    anstype VARCHAR(20), value VARCHAR(200), key VARCHAR(100));
CREATE TABLE calib.recs (response NUMBER, swrevision NUMBER, maxrevision NUMBER, rank NUMBER);
