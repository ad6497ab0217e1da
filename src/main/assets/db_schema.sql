CREATE TABLE MS01_Account (AccountTypeKey TEXT);
CREATE TABLE MS02_Person (TID TEXT, PersonName TEXT, PersonNumber TEXT, Phone TEXT);
CREATE TABLE MS03_Organization (TID TEXT, ParentID TEXT, OrgName TEXT, IsDelete INTEGER DEFAULT 0, f_server_type TEXT);
CREATE TABLE RS01_PersonOrganization (PersonID TEXT, OrgID TEXT, f_server_type TEXT);
CREATE TABLE CM01_LesseeCM (CMKey TEXT, CMValue TEXT, f_server_type TEXT);
CREATE TABLE t_sync_task_record (f_sync_type INTEGER, f_create_time TEXT);
CREATE TABLE t_unuploaded_task (TID TEXT);
