CREATE TABLE MessageInfo (messageid VARCHAR(255) PRIMARY KEY, timereceived VARCHAR(255), createdby VARCHAR(255));
