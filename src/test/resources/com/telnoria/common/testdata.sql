-- Test data for the H2 stand-in (schema-h2.sql).
INSERT INTO master.rolenames VALUES ('admin', 'Administrator'), ('grader', 'Grader'), ('ordinate', 'Ordinate');
INSERT INTO master.people VALUES (1, 'Ann', NULL, 'Smith', 'asmith'), (2, 'Bob', 'J', 'Jones', NULL);
INSERT INTO master.usernames VALUES ('asmith', 'secret');
INSERT INTO master.userroles VALUES ('asmith', 'admin'), ('asmith', 'grader');
INSERT INTO master.personinfos VALUES (1, 1, 'phone', '555-0100'), (2, 1, 'city', 'Palo Alto');
INSERT INTO master.billings VALUES (1, 'Root', 'active', NULL), (10, 'Acme Corp', 'active', 1), (11, 'Beta Ltd', 'inactive', 1);
INSERT INTO master.calls VALUES (500, 1234, TIMESTAMP '2026-01-05 10:00:00', TIMESTAMP '2026-01-05 10:15:00', 'dev1', '8005550100', '6505550100', 'COMPLETED', NULL, NULL),
    (501, 1234, TIMESTAMP '2026-01-06 09:00:00', TIMESTAMP '2026-01-06 09:01:00', 'dev1', '8005550100', '6505550100', 'User hung up', NULL, NULL);
INSERT INTO master.satcalls VALUES (500, 42, TIMESTAMP '2026-01-05 10:16:00', TIMESTAMP '2026-01-05 10:17:00');
INSERT INTO master.webcalls VALUES (700, 1234, TIMESTAMP '2026-01-07 08:00:00', TIMESTAMP '2026-01-07 08:30:00', 'Mozilla/5.0', 'u42', '127.0.0.1', 'COMPLETED');
INSERT INTO master.commproperties VALUES (1, 'Default', 'localhost', '127.0.0.1', NULL, NULL, '9000', '30'), (2, 'Backup', 'localhost', '127.0.0.1', '127.0.0.2', NULL, '9001', '60');
INSERT INTO master.mghosts VALUES (1, 'mg-east-01', 12, 'y'), (2, 'mg-west-01', 12, 'y'), (3, 'mg-west-02', 11, 'n'), (4, 'MG-WEST-03', 12, 'y');
INSERT INTO master.languages VALUES ('en', 'English', 'US', 300000000, 'en', 'UTF-8'), ('es', 'Spanish', 'ES', 47000000, 'es', 'UTF-8'),
    ('xx', 'Klingon', NULL, NULL, NULL, 'UTF-8');
INSERT INTO master.telnumsets VALUES (10, 'US toll free', 'United States', 'tollfree', 'y'), (11, 'UK local', 'London', 'local', 'y'),
    (12, 'Old US', 'United States', 'local', 'n');
INSERT INTO master.idds VALUES (1, '1', NULL, 'US'), (44, '44', '20', 'UK');
INSERT INTO master.telnums VALUES (100, 1, '8005550100'), (101, 44, '5551234');
INSERT INTO master.telnumsetitems VALUES (10, 100, 1), (11, 101, 1), (11, 100, 0);
INSERT INTO master.telservers VALUES (1, 'tel-01', '9', '011', 'telsrv', NULL, NULL, '127.0.0.1', -8, 'y', 30, 0, 0, 'y', NULL, 'n', 1, NULL, 1);

INSERT INTO global.countries VALUES (1, 'United States'), (2, 'Canada');
INSERT INTO global.states VALUES (1, 'California', 'CA', 1), (2, 'Oregon', 'OR', 1), (3, 'Ontario', 'ON', 2);

INSERT INTO ecommerce.sites VALUES (1, 'web', 'Web shop', 'http://localhost/receipt');
INSERT INTO ecommerce.products VALUES (1, 'VET', 'Versant English Test', 'y'), (2, 'OLD', 'Retired test', 'n');
INSERT INTO ecommerce.siteproducts VALUES (1, 1, 1, 'y'), (2, 1, 2, 'n');
INSERT INTO ecommerce.rates VALUES (1, 1, 1, 1, 40.00, NULL, 'y', NULL), (2, 1, 1, 10, 35.00, 1, 'y', NULL),
    (3, 1, 1, 100, 30.00, 1, 'n', NULL), (4, 1, 1, 50, 32.00, 1, 'y', TIMESTAMP '2020-01-01 00:00:00');

INSERT INTO calib.batches VALUES (7, 'B7', 10, NULL, NULL, 10, 'en', 'Spring batch', TIMESTAMP '2026-01-01 00:00:00');
INSERT INTO calib.cuetypes VALUES (1, 'Prompt'), (2, 'Instruction');
INSERT INTO calib.images VALUES (1, 'logo.png', 'Company logo', 'img/logo'), (2, 'arrow.png', 'Next arrow', 'img/arrow'),
    (3, 'logo-small.png', 'Small logo', 'img/logo-s');
INSERT INTO calib.dicts VALUES (1, 'English words', 'English', 1), (2, 'Spanish words', 'Spanish', 1);
INSERT INTO calib.gparams VALUES (3, 'scale', '0-5', 'Rate the fluency', 11, 12, 'y');
INSERT INTO calib.swrevisions VALUES (1, 'Y', 'N', 'N'), (2, 'Y', 'Y', 'Y'), (3, 'N', 'N', 'N');
INSERT INTO calib.gradersets VALUES (1, 'Raters A'), (2, 'Raters B');
INSERT INTO calib.machgradestodo VALUES (500, 5, 15);
INSERT INTO calib.responses VALUES (900, 500, 1, 1, NULL, 'speech', 'hello', NULL), (901, 501, 1, 1, NULL, 'speech', 'bye', NULL);
INSERT INTO calib.recs VALUES (900, 1, NULL, 1), (901, 1, 1, 1);
INSERT INTO calib.recordings VALUES (57, 'en', NULL, NULL, NULL, 1, NULL), (58, 'en', 'Good morning', 1, TIMESTAMP '2026-01-02 00:00:00', 1, 'rec/58');
INSERT INTO calib.cuelangs VALUES (1, 11, 'en', 'en', 58, '<p>Good morning</p>');
INSERT INTO calib.usersets VALUES (1, 'Pilot'), (2, 'Main');
INSERT INTO calib.grades VALUES (1, 300, 900, 'fluency', '4', TIMESTAMP '2026-01-05 11:00:00', 500, 1, 1),
    (2, 300, 901, 'fluency', '2', TIMESTAMP '2026-01-06 10:00:00', 501, 1, 1), (3, 301, 900, 'fluency', '5', TIMESTAMP '2026-01-05 12:00:00', 500, 1, 1);
INSERT INTO calib.testpapers VALUES (1, NULL, 'Standard paper', 1), (2, NULL, 'Large print', 2);
INSERT INTO calib.durstatsets VALUES (1, 'Adult durations'), (2, 'Child durations');
