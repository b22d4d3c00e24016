-- Stands in for the ERP database behind the backend process: the seed of the stand-in backend
-- (stubs/java/com/branerix/stub/backend), run by H2. It holds the data dictionary the driver reads (company 0,
-- package combination B61U_a_stnd, language 2, one VRC 61/a/stnd per package), two sample tables with keys,
-- and the tools tables that TestQuery's built-in queries name. Every table has company_nr. Labels carry zc_cont,
-- which makes the driver read descriptions the Reger-and-up way; with ttadv140.zc_cont dropped it reads the older
-- way, table descriptions from ttadv130.

create table ttadv100 (company_nr int not null, cpac varchar(2) not null, dsca varchar(30),
  primary key (company_nr, cpac));
create table ttadv101 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null, dsca varchar(30),
  primary key (company_nr, cpac, cmod));
create table ttadv111 (company_nr int not null, cpac varchar(2) not null, vers varchar(2) not null,
  rele varchar(2) not null, cust varchar(4) not null, dsca varchar(30),
  primary key (company_nr, cpac, vers, rele, cust));
create table ttadv112 (company_nr int not null, pacc varchar(11) not null, cpac varchar(2) not null, sequ int not null,
  vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  primary key (company_nr, pacc, cpac, sequ));
create table ttadv113 (company_nr int not null, pvrc varchar(10) not null, sequ int not null,
  vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  primary key (company_nr, pvrc, sequ));
create table ttadv120 (company_nr int not null, cpac varchar(2) not null, vers varchar(2) not null,
  rele varchar(2) not null, cust varchar(4) not null, time timestamp, crus varchar(8),
  primary key (company_nr, cpac, vers, rele, cust));
create table ttadv140 (company_nr int not null, cpac varchar(2) not null, clab varchar(30) not null,
  clan varchar(1) not null, vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  zc_cont int not null, desc varchar(70) not null, leng int not null, expi int not null, lhgt int not null,
  primary key (company_nr, cpac, clab, clan, vers, rele, cust));
create table ttadv130 (company_nr int not null, cpac varchar(2) not null, rkey varchar(6) not null,
  clan varchar(1) not null, desc varchar(70) not null, primary key (company_nr, cpac, rkey, clan));
create table ttadv200 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  cses varchar(8) not null, dsca varchar(30), primary key (company_nr, cpac, cmod, cses));
create table ttadv230 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  crus varchar(8) not null, cdat date, primary key (company_nr, cpac, cmod, crus));
create table ttadv380 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  flno varchar(3) not null, dsca varchar(30), primary key (company_nr, cpac, cmod, flno));
create table ttadv420 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  flno varchar(3) not null, vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  expi int not null, zb_clab varchar(30) not null, primary key (company_nr, cpac, cmod, flno, vers, rele, cust));
create table ttadv421 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  flno varchar(3) not null, vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  indn int not null, sequ int not null, fdnm varchar(18) not null,
  primary key (company_nr, cpac, cmod, flno, vers, rele, cust, indn, sequ));
create table ttadv422 (company_nr int not null, cpac varchar(2) not null, cmod varchar(3) not null,
  flno varchar(3) not null, vers varchar(2) not null, rele varchar(2) not null, cust varchar(4) not null,
  fdnm varchar(18) not null, clab varchar(30) not null, rfpa varchar(2) not null, rfmo varchar(3) not null,
  rffn varchar(3) not null, primary key (company_nr, cpac, cmod, flno, vers, rele, cust, fdnm));

-- sample tables: business partners, and sales orders that refer to them
create table tccom100 (company_nr int not null, bpid varchar(9) not null, nama varchar(35) not null,
  cdf_sdat date, cdf_crli double, rcd_utc timestamp, primary key (company_nr, bpid));
create table tdsls400 (company_nr int not null, orno varchar(9) not null, ofbp varchar(9) not null,
  odat date not null, oamt double, refa varchar(30), rcd_utc timestamp, primary key (company_nr, orno),
  foreign key (company_nr, ofbp) references tccom100 (company_nr, bpid));
create index tdsls400_2 on tdsls400 (company_nr, ofbp, orno);

insert into tccom100 values
  (0, 'BP0000001', 'Alpha Trading', date '2010-04-01', 25000.0, timestamp '2020-01-15 09:30:00'),
  (0, 'BP0000002', 'Beta Logistics', null, null, timestamp '2021-06-30 17:05:12'),
  (0, 'BP0000003', 'Gamma Retail', date '2018-11-23', 5000.5, null);
insert into tdsls400 values
  (0, 'SO0000001', 'BP0000001', date '2024-03-09', 1250.75, 'first order', timestamp '2024-03-09 10:15:00'),
  (0, 'SO0000002', 'BP0000001', date '2024-03-15', 99.5, null, timestamp '2024-03-15 16:40:05'),
  (0, 'SO0000003', 'BP0000002', date '2024-04-02', null, 'no amount yet', null),
  (0, 'SO0000004', 'BP0000003', date '2024-05-20', 310.0, null, timestamp '2024-05-20 08:00:59');

insert into ttadv100 values (0, 'tc', 'Common'), (0, 'td', 'Distribution'), (0, 'tm', 'Manufacturing'),
  (0, 'tt', 'Tools');
insert into ttadv101 values (0, 'tc', 'com', 'Common Data'), (0, 'td', 'sls', 'Sales'), (0, 'tm', 'sfc', 'Shop Floor'),
  (0, 'tt', 'aad', 'Application Administration'), (0, 'tt', 'adv', 'Application Development');
insert into ttadv111 select 0, cpac, '61', 'a', 'stnd', dsca || ' 6.1a' from ttadv100;
insert into ttadv112 select 0, 'B61U_a_stnd', cpac, 1, '61', 'a', 'stnd' from ttadv100;
insert into ttadv113 select 0, cpac || '61astnd', 1, '61', 'a', 'stnd' from ttadv100;
insert into ttadv120 values (0, 'tt', '61', 'a', 'stnd', timestamp '2014-02-03 08:00:00', 'user01'),
  (0, 'tc', '61', 'a', 'stnd', timestamp '2016-05-10 14:30:00', 'user02'),
  (0, 'td', '61', 'a', 'stnd', timestamp '2019-11-20 09:45:30', 'user01');
insert into ttadv200 values (0, 'tt', 'adv', '1100m000', 'Maintain Packages'),
  (0, 'tt', 'adv', '4100m000', 'Maintain Table Definitions'), (0, 'tt', 'aad', '2100m000', 'Maintain Users'),
  (0, 'tc', 'com', '4100m000', 'Business Partners'), (0, 'td', 'sls', '4100m000', 'Sales Orders');
insert into ttadv230 values (0, 'tm', 'sfc', 'user01', date '2016-03-01'), (0, 'tt', 'adv', 'user01', date '2015-01-01'),
  (0, 'tc', 'com', 'user02', null);
insert into ttadv380 values (0, 'tt', 'adv', '420', 'Table definitions'), (0, 'tc', 'com', '100', 'Business partners');

-- the dictionary describes the tables above: every table, every field but company_nr, primary key fields as index 1
-- and the script's own indexes as 2, 3, ... in name order, as the stand-in's RT request answers them
insert into ttadv420 select 0, substring(table_name, 1, 2), substring(table_name, 3, 3), substring(table_name, 6, 3),
  '61', 'a', 'stnd', 2, '' from information_schema.tables where table_schema = 'public';
insert into ttadv422 select 0, substring(table_name, 1, 2), substring(table_name, 3, 3), substring(table_name, 6, 3),
  '61', 'a', 'stnd', column_name, '', '', '', '' from information_schema.columns
  where table_schema = 'public' and column_name <> 'company_nr';
update ttadv422 set rfpa = 'tc', rfmo = 'com', rffn = '100' where cpac = 'td' and cmod = 'sls' and flno = '400'
  and fdnm = 'ofbp';
insert into ttadv421 select 0, substring(x.table_name, 1, 2), substring(x.table_name, 3, 3),
  substring(x.table_name, 6, 3), '61', 'a', 'stnd',
  dense_rank() over (partition by x.table_name order by x.index_type_name <> 'PRIMARY KEY', x.index_name),
  row_number() over (partition by x.index_name order by c.ordinal_position), c.column_name
  from information_schema.indexes x join information_schema.index_columns c
  on c.index_schema = x.index_schema and c.index_name = x.index_name
  where x.table_schema = 'public' and (x.index_type_name = 'PRIMARY KEY' or not x.is_generated)
  and c.column_name <> 'company_nr';

-- labels in language 2: tables (zc_cont 2, key cmod || flno) and the sample tables' fields (zc_cont 1)
insert into ttadv140 select 0, cpac, cmod || flno, '2', '61', 'a', 'stnd', 2, d, 30, 2, 1
  from ttadv420 join (values
  ('ttadv100', 'Packages'), ('ttadv101', 'Modules'), ('ttadv111', 'Package VRCs'),
  ('ttadv112', 'Package Combinations'), ('ttadv113', 'Package VRC Derivations'), ('ttadv120', 'VRC Changes'),
  ('ttadv130', 'Table Descriptions'), ('ttadv140', 'Labels'), ('ttadv200', 'Sessions'),
  ('ttadv230', 'Developer Authorizations'), ('ttadv380', 'Reports'), ('ttadv420', 'Table Definitions'),
  ('ttadv421', 'Index Definitions'), ('ttadv422', 'Table Fields'), ('tccom100', 'Business Partners'),
  ('tdsls400', 'Sales Orders'))
  t(n, d) on n = cpac || cmod || flno;
insert into ttadv140 select 0, substring(n, 1, 2), n, '2', '61', 'a', 'stnd', 1, d, 30, 2, 1 from (values
  ('tccom100.bpid', 'Business Partner'), ('tccom100.nama', 'Name'), ('tccom100.cdf_sdat', 'Start Date'),
  ('tccom100.cdf_crli', 'Credit Limit'), ('tdsls400.orno', 'Sales Order'), ('tdsls400.ofbp', 'Sold-to Business Partner'),
  ('tdsls400.odat', 'Order Date'), ('tdsls400.oamt', 'Order Amount'), ('tdsls400.refa', 'Reference A')) t(n, d);
-- the same table labels as the older dictionary keeps them, keyed by module and number
insert into ttadv130 select 0, cpac, clab, clan, desc from ttadv140 where zc_cont = 2;
